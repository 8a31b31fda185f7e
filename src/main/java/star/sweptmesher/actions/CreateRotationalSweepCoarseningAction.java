package star.sweptmesher.actions;

import star.coremodule.actions.DialogAction;
import star.coremodule.ui.BasicDialog;
import star.locale.annotation.StarAction;
import star.sweptmesher.DirectedSurfaceMeshBaseManager;
import star.sweptmesher.RotationalSweepCoarseningManager;
import star.sweptmesher.ui.CreateRotationalSweepCoarseningDialog;

/**
 * An action to create a rotational sweep mesh coarsening.
 * 
 * @see star.sweptmesher.RotationalSweepCoarseningManager
 * @see star.sweptmesher.ui.CreateRotationalSweepCoarseningDialog
 */
@StarAction(display = "New Mesh Coarsening...")
public class CreateRotationalSweepCoarseningAction extends DialogAction
{

  /**
   * Disables the action when the node of the associated operation is not
   * pickable.
   */
  @Override
  public void setEnabled(final boolean enable) {
    if (enable == false) {
      super.setEnabled(enable);
    } else {
      final DirectedSurfaceMeshBaseManager manager =
          lookupObject(DirectedSurfaceMeshBaseManager.class);

      if (null != manager) {
        if (!manager.getOperation().isNodePickable()) {
          super.setEnabled(false);
          return;
        }
      }

      super.setEnabled(enable);
    }
  }

  /**
   * Hides the icon of this action in menus.
   */
  @Override
  public void initialize() {
    putValue("noIconInMenu", Boolean.TRUE);
    super.initialize();
  }

  /**
   * Overrides the base implementation of DialogAction class to initialize the
   * content of the dialog to be displayed.
   */
  protected BasicDialog createDialog() {
    final RotationalSweepCoarseningManager manager =
        lookupObject(RotationalSweepCoarseningManager.class);
    return new CreateRotationalSweepCoarseningDialog(manager);
  }
}
