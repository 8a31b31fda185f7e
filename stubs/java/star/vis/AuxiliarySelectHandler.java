// Stand-in of the host program (plain replacement; not the real product).
package star.vis;

import java.awt.event.MouseEvent;

import star.vis.scenegraph.DrawableScene;

/** A mouse select handler a client installs in a scene. */
public class AuxiliarySelectHandler
{
  public AuxiliarySelectHandler()
  {
  }

  /** Handles a click in the scene; true when handled. */
  public boolean handleClick(MouseEvent e, DrawableScene scene)
  {
    return false;
  }

  /** The bounds of what is selected; null when nothing is. */
  public double[] getSelectedBounds()
  {
    return null;
  }

  protected void unselectAllNodes()
  {
  }
}
