// Stand-in of the host program (plain replacement; not the real product).
package star.vis;

import java.util.ArrayList;
import java.util.Collection;

import org.openide.nodes.Node;

import star.base.neo.ClientServerObject;

/**
 * The objects highlighted in the scene through the selection of their tree nodes, and those nodes. The
 * stand-in renderer draws nothing, so a tree selection highlights nothing: both are empty.
 */
public class HighlightManager
{
  HighlightManager()
  {
  }

  public Collection<ClientServerObject> getCurrentHighlights()
  {
    return new ArrayList<>();
  }

  public Node[] getSelectedNodes()
  {
    return new Node[0];
  }
}
