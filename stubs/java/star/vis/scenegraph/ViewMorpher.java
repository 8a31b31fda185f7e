// Stand-in of the host program (plain replacement; not the real product).
package star.vis.scenegraph;

import star.vis.CameraStateInput;

/** Moves the camera of a drawable scene; the stand-in renders nothing. */
public class ViewMorpher
{
  ViewMorpher()
  {
  }

  public void setAndRenderCameraState(CameraStateInput camera, boolean animate, boolean render)
  {
    // the camera keeps its state; nothing is drawn
  }
}
