// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo.ui;

import java.beans.IntrospectionException;

import star.base.neo.ClientServerObjectManager;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.SimulationView;

/** The tree node of a manager; its children are the managed objects. */
public class ClientServerObjectManagerNode extends ClientServerObjectNode
{
  public ClientServerObjectManagerNode(ClientServerObjectManager manager) throws IntrospectionException
  {
    super(manager, manager.getParent());
  }

  /** The simulation's view (its tree selection). */
  public SimulationView getSimulationView()
  {
    return SimulationProcessNodeManager.getSingleton().getSimulationNode(getSimulation()).getSimulationView();
  }

  /** The view of the root object, the simulation: the same as getSimulationView(). */
  public SimulationView getRootObjectView()
  {
    return getSimulationView();
  }

  public SimulationProcessObject getSimulationProcessObject()
  {
    return SimulationProcessNodeManager.getSingleton().getSimulationNode(getSimulation()).getSimulationProcessObject();
  }
}
