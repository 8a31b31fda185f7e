// Stand-in of the host program (plain replacement; not the real product).
package star.common.ui;

import java.util.HashMap;
import java.util.Map;

import star.common.Simulation;

/** Keeps one SimulationProcessNode per simulation, made on first ask. */
public class SimulationProcessNodeManager
{
  private static final SimulationProcessNodeManager SINGLETON = new SimulationProcessNodeManager();

  private final Map<Simulation, SimulationProcessNode> _nodes = new HashMap<>();

  private SimulationProcessNodeManager()
  {
  }

  public static SimulationProcessNodeManager getSingleton()
  {
    return SINGLETON;
  }

  /** The node of the simulation (null for no simulation). */
  public synchronized SimulationProcessNode getSimulationNode(Simulation simulation)
  {
    if (simulation == null) {
      return null;
    }
    return _nodes.computeIfAbsent(simulation, SimulationProcessNode::new);
  }
}
