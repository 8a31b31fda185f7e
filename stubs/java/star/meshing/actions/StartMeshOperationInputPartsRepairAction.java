// Stand-in of the host program (plain replacement; not the real product).
package star.meshing.actions;

import star.coremodule.actions.HostAction;
import star.locale.annotation.StarAction;

/** The host's "Repair Input Parts" action (the stand-in has no repair tool). */
@StarAction(display = "Repair Input Parts...")
public class StartMeshOperationInputPartsRepairAction extends HostAction
{
  /** Nothing the stand-in can do. */
  public void performAction()
  {
  }
}
