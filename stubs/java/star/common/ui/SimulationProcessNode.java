// Stand-in of the host program (plain replacement; not the real product).
package star.common.ui;

import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.SimulationView;

/** The host's handle on a simulation: its process object and its view (the simulation tree). */
public class SimulationProcessNode
{
  private final SimulationProcessObject _processObject;
  private final SimulationView _view;

  SimulationProcessNode(Simulation simulation)
  {
    _processObject = new SimulationProcessObject(simulation);
    _view = new SimulationView(simulation);
  }

  public SimulationView getSimulationView()
  {
    return _view;
  }

  public SimulationProcessObject getSimulationProcessObject()
  {
    return _processObject;
  }
}
