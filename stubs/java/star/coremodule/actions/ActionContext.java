// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.actions;

import java.util.HashSet;

import org.openide.nodes.Node;

import star.base.neo.ClientServerObject;
import star.common.Simulation;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.locale.annotation.StarAction;

/**
 * The nodes the user has selected (activated). The window and tests set them; the actions read the
 * selected beans from them.
 */
public final class ActionContext
{
  private static Node[] _nodes = new Node[0];

  private ActionContext()
  {
  }

  public static void setActivatedNodes(Node... nodes)
  {
    _nodes = nodes == null ? new Node[0] : nodes.clone();
  }

  public static Node[] getActivatedNodes()
  {
    return _nodes.clone();
  }

  /** For each activated node: the node itself when it is a T, else the T in its lookup. */
  static <T> HashSet<T> lookupObjects(Class<T> type)
  {
    HashSet<T> found = new HashSet<>();
    for (Node node : _nodes) {
      if (type.isInstance(node)) {
        found.add(type.cast(node));
      } else {
        T object = node.getLookup().lookup(type);
        if (object != null) {
          found.add(object);
        }
      }
    }
    return found;
  }

  /** The first match of lookupObjects in the order of the nodes, null when there is none. */
  static <T> T lookupObject(Class<T> type)
  {
    for (Node node : _nodes) {
      T object = type.isInstance(node) ? type.cast(node) : node.getLookup().lookup(type);
      if (object != null) {
        return object;
      }
    }
    return null;
  }

  /** The process object of the simulation of the first activated client server object. */
  static SimulationProcessObject activeProcessObject()
  {
    for (Node node : _nodes) {
      ClientServerObject object = node.getLookup().lookup(ClientServerObject.class);
      Simulation sim = object == null ? null : object.getSimulation();
      if (sim != null) {
        return SimulationProcessNodeManager.getSingleton().getSimulationNode(sim).getSimulationProcessObject();
      }
    }
    return null;
  }

  /** The display name of an action: its @StarAction display, else its simple class name. */
  static String nameOf(Class<?> actionClass)
  {
    StarAction a = actionClass.getAnnotation(StarAction.class);
    return a != null && !a.display().isEmpty() ? a.display() : actionClass.getSimpleName();
  }
}
