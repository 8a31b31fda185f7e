// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.actions;

import star.coremodule.SimulationProcessObject;

/** An action on the selected objects of a running simulation. */
public abstract class ActiveSimulationAction extends HostAction
{
  public ActiveSimulationAction()
  {
  }

  /** The process object of the simulation of the selected objects. */
  public SimulationProcessObject getSimulationProcessObject()
  {
    return ActionContext.activeProcessObject();
  }
}
