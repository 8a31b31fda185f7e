// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.actions;

/** The host's "Edit..." action: opens the customizer of the selected object (none in the stand-in). */
public class SimulationCustomizeAction extends HostAction
{
  public SimulationCustomizeAction()
  {
  }

  /** The stand-in has no customizers: nothing to open. */
  public void performAction()
  {
  }
}
