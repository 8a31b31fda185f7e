package star.sweptmesher.actions;

import star.coremodule.actions.DialogAction;
import star.coremodule.ui.BasicDialog;
import star.locale.annotation.StarAction;
import star.sweptmesher.DirectedMeshDistributionManager;
import star.sweptmesher.DirectedSurfaceMeshBaseManager;
import star.sweptmesher.ui.CreateDirectedMeshDistributionDialog;

/**
 * An action to create a DirectedMeshDistribution object.
 * 
 * @see star.sweptmesher.DirectedMeshDistributionManager
 * @see star.sweptmesher.DirectedMeshDistribution
 * @see star.sweptmesher.ui.CreateDirectedMeshDistributionDialog
 */
@StarAction(display = "New Volume Distribution")
public class CreateDirectedMeshDistributionAction extends DialogAction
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
    final DirectedMeshDistributionManager manager =
        lookupObject(DirectedMeshDistributionManager.class);
    return new CreateDirectedMeshDistributionDialog(manager);
  }

}
