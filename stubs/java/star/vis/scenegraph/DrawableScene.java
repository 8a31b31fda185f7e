// Stand-in of the host program (plain replacement; not the real product).
package star.vis.scenegraph;

import star.vis.Scene;

/** The drawable side of a scene; the stand-in renders nothing. */
public class DrawableScene
{
  private final Scene _scene;
  private final ViewMorpher _viewMorpher = new ViewMorpher();
  private final SelectTool _selectTool = new SelectTool();

  /** Made by its scene. */
  public DrawableScene(Scene scene)
  {
    _scene = scene;
  }

  public void renderAndWait()
  {
    // nothing is drawn
  }

  public ViewMorpher getViewMorpher()
  {
    return _viewMorpher;
  }

  public SelectTool getSelectTool()
  {
    return _selectTool;
  }
}
