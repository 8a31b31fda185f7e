// Stand-in of the host program (plain replacement; not the real product).
package star.common;

public class SimulationServer
{
  private final ServerProxy _proxy = new ServerProxy();

  SimulationServer()
  {
  }

  public ServerProxy getServerProxy()
  {
    return _proxy;
  }
}
