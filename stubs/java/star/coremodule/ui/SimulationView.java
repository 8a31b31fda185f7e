// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.ui;

import java.beans.IntrospectionException;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.openide.explorer.ExplorerManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

import star.common.Simulation;
import star.common.ui.SimulationGeometryNode;
import star.coremodule.actions.ActionContext;

/**
 * The simulation tree of the host window and its selection. Its explorer manager's root is the node of the
 * simulation with the child "Geometry" (the parts, "Parts", and the mesh operations, "Operations"). A
 * change of the selection also sets the activated nodes of the actions. A node of an open editor's tree is
 * selected there.
 */
public class SimulationView
{
  private final ExplorerManager _manager = new ExplorerManager();
  private final List<GuidedMesherView> _editors = new ArrayList<>();

  /** Made by the simulation's SimulationProcessNode. */
  public SimulationView(Simulation simulation)
  {
    Children.Array children = new Children.Array();
    try {
      children.add(new Node[] {new SimulationGeometryNode(simulation)});
    } catch (IntrospectionException e) {
      throw new IllegalStateException(e);
    }
    AbstractNode root = new AbstractNode(children);
    root.setName(simulation.getPresentationName());
    _manager.setRootContext(root);
  }

  /** The explorer manager of the tree (the host window shows it). */
  public ExplorerManager getExplorerManager()
  {
    return _manager;
  }

  public void deselectAll()
  {
    select(new Node[0], null);
  }

  public void deselectNode(Node node)
  {
    List<Node> selected = new ArrayList<>(Arrays.asList(_manager.getSelectedNodes()));
    if (selected.remove(node)) {
      select(selected.toArray(new Node[0]), null);
    }
  }

  /** Selects the node and shows it; a node of an open editor's tree is selected there. */
  public void selectAndExpandNode(Node node)
  {
    if (node != null && isInTree(node)) {
      select(new Node[] {node}, node);
    } else if (node != null) {
      for (GuidedMesherView editor : _editors) {
        if (editor.isInTree(node)) {
          editor.selectAndExpandNode(node);
        }
      }
    }
  }

  /** An editor of this simulation opened (GuidedMesherMultiviewDesc). */
  void editorOpened(GuidedMesherView editor)
  {
    _editors.add(editor);
  }

  /** An editor closed: this tree's selection is the activated nodes again. */
  void editorClosed(GuidedMesherView editor)
  {
    _editors.remove(editor);
    ActionContext.setActivatedNodes(_manager.getSelectedNodes());
  }

  private void select(Node[] nodes, Node explored)
  {
    try {
      if (explored != null) {
        _manager.setExploredContextAndSelection(explored, nodes);
      } else {
        _manager.setSelectedNodes(nodes);
      }
    } catch (PropertyVetoException e) {
      return;
    }
    ActionContext.setActivatedNodes(nodes);
  }

  private boolean isInTree(Node node)
  {
    for (Node n = node; n != null; n = n.getParentNode()) {
      if (n == _manager.getRootContext()) {
        return true;
      }
    }
    return false;
  }
}
