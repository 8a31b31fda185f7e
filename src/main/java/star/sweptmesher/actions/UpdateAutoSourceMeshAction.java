/*
 * Enables and runs an update of a single directed auto source mesh chosen in the selection.
 * setEnabled makes the action available only after checks in a fixed order: exactly one such mesh
 * is selected, it is dirty, the selected visualization scene is the scene of the mesh's operation,
 * and that operation's node is pickable. performAction wraps the selected mesh in an
 * UpdateAutoMeshOperation and executes it. That operation's own performAction starts meshing and
 * then asks the mesh to update itself.
 */
package star.sweptmesher.actions;

import java.util.Collection;

import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.ActiveSimulationAction;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.sweptmesher.DirectedAutoSourceMesh;
import star.vis.Scene;
import star.vis.VisRegistry;

@StarAction(display = "Update...")
public class UpdateAutoSourceMeshAction extends ActiveSimulationAction
{
  @StarField("Directed Mesh")
  private static final String SCENE_NAME = Localizer.getField("SCENE_NAME");

  public UpdateAutoSourceMeshAction()
  {
    super();
  }

  @Override
  public void setEnabled(boolean enable)
  {
    // A request to disable is passed straight to the base class. Only a request to enable goes
    // through the checks below.
    if (!enable)
    {
      super.setEnabled(enable);
      return;
    }

    // only a single, dirty auto source mesh can be updated
    @SuppressWarnings("unchecked")
    Collection<DirectedAutoSourceMesh> autoSourceMeshes = lookupObjects(DirectedAutoSourceMesh.class);
    boolean enabled = true;
    // Both an empty selection and a multiple one disable the action. For example, two selected
    // meshes give size 2 and enabled false, which also skips the dirty and scene checks.
    if (autoSourceMeshes.size()!=1)
      enabled = false;

    DirectedAutoSourceMesh autoSourceMesh = null;
    if (enabled)
    {
      autoSourceMesh = (DirectedAutoSourceMesh)(autoSourceMeshes.toArray()[0]);
      if (! autoSourceMesh.isDirty())
        enabled = false;
    }

    if (enabled && (autoSourceMesh!=null))
    {
      // Scenes are compared by reference, so the action stays enabled only when the displayed
      // scene is the very object the operation holds. A null on either side disables it.
      Scene currScene = VisRegistry.getDefault().getSelectedScene();
      Scene opScene   = autoSourceMesh.getManager().getOperation().getScene();

      // turn off the display control if the operation hasn't defined a Scene
      if (currScene == null || opScene == null || currScene!=opScene)
        enabled = false;

      if (enabled) // one additional check
      {
        boolean isPickable = autoSourceMesh.getManager().getOperation().isNodePickable();
        if (! isPickable)
          enabled = false;
      }
    }

    super.setEnabled(enabled);
  }

  @Override
  public void performAction()
  {
    // setEnabled turns the action on only with exactly one dirty auto source mesh selected. That
    // single mesh is the one fetched here and handed to the operation.
    new UpdateAutoMeshOperation(getSimulationProcessObject(), lookupObject(DirectedAutoSourceMesh.class)).execute();
  }

  @StarOperation(title = "Updating Auto Source Mesh")
  private class UpdateAutoMeshOperation extends AbortableDirectedMeshOperation
  {
    DirectedAutoSourceMesh _autoSourceMesh;
    public UpdateAutoMeshOperation(SimulationProcessObject spo, DirectedAutoSourceMesh autoSourceMesh)
    {
      // The base operation is built from the simulation process object and the mesh's own directed
      // mesh operation.
      super(spo, autoSourceMesh.getOperation());
      _autoSourceMesh = autoSourceMesh;
    }

    @Override
    protected void performAction()
    {
      // Meshing is started through the base class before the auto source mesh is asked to rebuild.
      startMeshing();
      _autoSourceMesh.updateAutoSourceMesh();
    }
  }
}
