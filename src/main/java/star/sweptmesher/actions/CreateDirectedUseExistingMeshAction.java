package star.sweptmesher.actions;

import star.coremodule.actions.DialogAction;
import star.coremodule.ui.BasicDialog;
import star.locale.annotation.StarAction;
import star.sweptmesher.DirectedSurfaceMeshBaseManager;
import star.sweptmesher.ui.CreateDirectedSourceMeshDialog;
import star.sweptmesher.ui.DirectedSurfaceMeshBaseManagerNode;

/**
 * An action to create a source mesh from an existing mesh.
 * 
 * @see star.sweptmesher.DirectedSurfaceMeshBaseManager
 * @see star.sweptmesher.ui.CreateDirectedSourceMeshDialog
 */
@StarAction(display = "Use Existing Mesh")
public class CreateDirectedUseExistingMeshAction extends DialogAction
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
    final DirectedSurfaceMeshBaseManagerNode managerNode =
        lookupObject(DirectedSurfaceMeshBaseManagerNode.class);
    return new CreateDirectedSourceMeshDialog(managerNode,
        DirectedSurfaceMeshBaseManager.SourceMeshType.UseExistingMesh);
  }
}
