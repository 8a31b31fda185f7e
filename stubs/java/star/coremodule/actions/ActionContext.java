// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.actions;

import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;

import org.openide.nodes.Node;
import org.openide.util.ContextGlobalProvider;
import org.openide.util.Lookup;
import org.openide.util.datatransfer.PasteType;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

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
  private static Transferable _clipboard = null;
  private static final InstanceContent CONTENT = new InstanceContent();
  private static final Lookup LOOKUP = new AbstractLookup(CONTENT);
  private static final ActionMap ACTIONS = new ActionMap();

  static {
    ACTIONS.put("delete", new NodesAction(node -> node.canDestroy(), node -> node.destroy()));
    ACTIONS.put("copy-to-clipboard", new NodesAction(node -> node.canCopy(), node -> _clipboard = node.clipboardCopy()));
    ACTIONS.put("paste-from-clipboard", new NodesAction(node -> pasteType(node) != null, node -> pasteType(node).paste()));
  }

  private ActionContext()
  {
  }

  /**
   * Sets the activated nodes; the host's actions in their menus decide again (setEnabled(true)). The menus are
   * read by getActions(), as getActions(false) of an activated StarBeanNode asks its actions itself.
   */
  @SuppressWarnings("deprecation")
  public static void setActivatedNodes(Node... nodes)
  {
    _nodes = nodes == null ? new Node[0] : nodes.clone();
    List<Object> content = new ArrayList<>(Arrays.asList(_nodes));
    content.add(ACTIONS);
    CONTENT.set(content, null);
    updateActions();
    for (Node node : _nodes) {
      askActions(node.getActions());
    }
  }

  /** The host's actions among the given decide again (setEnabled(true)), as when their menu is opened. */
  public static void askActions(Action... actions)
  {
    for (Action action : actions) {
      if (action instanceof HostAction) {
        action.setEnabled(true);
      }
    }
  }

  /** Delete, Copy and Paste by their NetBeans keys, for the menus of the nodes and of the windows' trees. */
  public static ActionMap getActionMap()
  {
    return ACTIONS;
  }

  /** Enables Delete, Copy and Paste for the activated nodes. */
  private static void updateActions()
  {
    for (Object key : ACTIONS.keys()) {
      ((NodesAction) ACTIONS.get(key)).update();
    }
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
      T object = objectOf(node, type);
      if (object != null) {
        found.add(object);
      }
    }
    return found;
  }

  /** The first match of lookupObjects in the order of the nodes, null when there is none. */
  static <T> T lookupObject(Class<T> type)
  {
    for (Node node : _nodes) {
      T object = objectOf(node, type);
      if (object != null) {
        return object;
      }
    }
    return null;
  }

  /** The node itself when it is a T, else the T in its lookup (or null). */
  private static <T> T objectOf(Node node, Class<T> type)
  {
    return type.isInstance(node) ? type.cast(node) : node.getLookup().lookup(type);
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

  private static PasteType pasteType(Node node)
  {
    PasteType[] types = _clipboard == null ? new PasteType[0] : node.getPasteTypes(_clipboard);
    return types.length == 0 ? null : types[0];
  }

  /**
   * The host's global action context (the selection that NetBeans' Delete, Copy and Paste act on),
   * registered in META-INF/services.
   */
  public static final class GlobalContext implements ContextGlobalProvider
  {
    public Lookup createGlobalContext()
    {
      return LOOKUP;
    }
  }

  private interface NodeTest
  {
    boolean test(Node node);
  }

  private interface NodeWork
  {
    void run(Node node) throws IOException;
  }

  /** Delete, Copy or Paste on the selected nodes: enabled when every selected node allows it. */
  private static final class NodesAction extends AbstractAction
  {
    private final NodeTest _allowed;
    private final NodeWork _work;

    NodesAction(NodeTest allowed, NodeWork work)
    {
      _allowed = allowed;
      _work = work;
    }

    void update()
    {
      boolean enabled = _nodes.length > 0;
      for (Node node : _nodes) {
        enabled &= _allowed.test(node);
      }
      setEnabled(enabled);
    }

    public void actionPerformed(ActionEvent e)
    {
      try {
        for (Node node : _nodes) {
          _work.run(node);
        }
      } catch (IOException ex) {
        throw new IllegalStateException(ex);
      }
      updateActions();
    }
  }
}
