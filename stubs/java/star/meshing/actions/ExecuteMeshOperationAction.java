// Stand-in of the host program (plain replacement; not the real product).
package star.meshing.actions;

import star.coremodule.actions.HostAction;
import star.locale.annotation.StarAction;

/** The host's generic "Execute" action of a mesh operation (the plug-in's nodes use their own). */
@StarAction(display = "Execute")
public class ExecuteMeshOperationAction extends HostAction
{
  /** Nothing the stand-in can do. */
  public void performAction()
  {
  }
}
