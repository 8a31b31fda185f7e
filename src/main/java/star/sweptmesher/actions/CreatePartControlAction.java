package star.sweptmesher.actions;

import star.coremodule.actions.DialogAction;
import star.coremodule.ui.BasicDialog;
import star.locale.annotation.StarAction;
import star.sweptmesher.DirectedMeshCustomControlManager;
import star.sweptmesher.DirectedSurfaceMeshBaseManager;
import star.sweptmesher.ui.CreatePartCustomControlDialog;

/**
 * An action to create a part custom control.
 * 
 * @see star.sweptmesher.DirectedMeshCustomControlManager
 * @see star.sweptmesher.ui.CreatePartCustomControlDialog
 */
@StarAction(display = "New Part Control")
public class CreatePartControlAction extends DialogAction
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
    final DirectedMeshCustomControlManager manager =
        lookupObject(DirectedMeshCustomControlManager.class);
    
    return new CreatePartCustomControlDialog(manager);
  }
}
