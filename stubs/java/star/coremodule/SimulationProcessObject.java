// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule;

import star.common.Simulation;

/** The client's handle on a running simulation process. */
public class SimulationProcessObject
{
  private final Simulation _simulation;

  /** Made by the host (SimulationProcessNodeManager) once per simulation. */
  public SimulationProcessObject(Simulation simulation)
  {
    _simulation = simulation;
  }

  public Simulation getSimulation()
  {
    return _simulation;
  }
}
