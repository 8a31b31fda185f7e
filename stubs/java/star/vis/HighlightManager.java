// Stand-in of the host program (plain replacement; not the real product).
package star.vis;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.openide.nodes.Node;

import star.base.neo.ClientServerObject;

/**
 * The objects highlighted through the selection of their nodes (in the tree), and those nodes,
 * in the same order.
 */
public class HighlightManager
{
  private final List<ClientServerObject> _highlights = new ArrayList<>();

  private Node[] _nodes = new Node[0];

  HighlightManager()
  {
  }

  public Collection<ClientServerObject> getCurrentHighlights()
  {
    return new ArrayList<>(_highlights);
  }

  public Node[] getSelectedNodes()
  {
    return _nodes.clone();
  }

  /**
   * Sets the highlighted objects and their selected nodes (index by index); the start calls it when
   * the tree selection changes, tests call it in place of the tree.
   */
  public void setCurrentHighlights(Collection<? extends ClientServerObject> highlights, Node[] nodes)
  {
    _highlights.clear();
    if (highlights != null) {
      _highlights.addAll(highlights);
    }
    _nodes = nodes == null ? new Node[0] : nodes.clone();
  }
}
