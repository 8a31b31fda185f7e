// Stand-in of the host program (plain replacement; not the real product).
package star.vis.ui;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

import star.vis.Displayer;

/** The tree node of a displayer (a leaf). */
public class DisplayerNode extends AbstractNode
{
  private final Displayer _displayer;

  public DisplayerNode(Displayer displayer)
  {
    super(Children.LEAF);
    _displayer = displayer;
    setName(displayer.getClass().getSimpleName());
  }
}
