// Stand-in of the host program (plain replacement; not the real product).
package star.common;

/** The connection to the server; the stand-in has no macro player. */
public class ServerProxy
{
  ServerProxy()
  {
  }

  public boolean isMacroPlaying()
  {
    return false;
  }
}
