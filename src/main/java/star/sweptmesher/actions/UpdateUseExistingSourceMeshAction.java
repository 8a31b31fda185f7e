/*
 * Offers an update for a single dirty directed use-existing source mesh and runs it as an
 * abortable operation. It mirrors the auto source mesh update. setEnabled passes a disable request
 * straight through, and otherwise enables only when one such mesh is selected, is dirty, belongs
 * to an operation whose scene is the currently selected scene, and that operation's node is
 * pickable. performAction hands the selected mesh to UpdateExistingMeshOperation, which starts
 * meshing and then calls the mesh's update.
 */
package star.sweptmesher.actions;

import java.util.Collection;

import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.ActiveSimulationAction;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.sweptmesher.DirectedUseExistingSourceMesh;
import star.vis.Scene;
import star.vis.VisRegistry;

@StarAction(display = "Update...")
public class UpdateUseExistingSourceMeshAction extends ActiveSimulationAction
{
  @StarField("Directed Mesh")
  private static final String SCENE_NAME = Localizer.getField("SCENE_NAME");

  public UpdateUseExistingSourceMeshAction()
  {
    super();
  }

  @Override
  public void setEnabled(boolean enable)
  {
    if (!enable)
    {
      super.setEnabled(enable);
      return;
    }

    // only a single, dirty use-existing source mesh can be updated
    @SuppressWarnings("unchecked")
    Collection<DirectedUseExistingSourceMesh> useExistingMeshes = lookupObjects(DirectedUseExistingSourceMesh.class);
    boolean enabled = true;
    // Any count other than one disables the action. With none selected, the later array access is
    // never reached because enabled is already false.
    if (useExistingMeshes.size()!=1)
      enabled = false;

    DirectedUseExistingSourceMesh useExistingMesh = null;
    if (enabled)
    {
      useExistingMesh = (DirectedUseExistingSourceMesh)(useExistingMeshes.toArray()[0]);
      if (! useExistingMesh.isDirty())
        enabled = false;
    }

    if (enabled && (useExistingMesh!=null))
    {
      // A missing selected scene, a missing operation scene or two different scene objects all
      // disable the action. The comparison is by identity, not by equals.
      Scene currScene = VisRegistry.getDefault().getSelectedScene();
      Scene opScene   = useExistingMesh.getManager().getOperation().getScene();

      // turn off the display control if the operation hasn't defined a Scene
      if (currScene == null || opScene == null || currScene!=opScene)
        enabled = false;

      if (enabled) // one additional check
      {
        // Pickability is only checked after the scene test has passed. Either failing leaves the
        // action disabled.
        boolean isPickable = useExistingMesh.getManager().getOperation().isNodePickable();
        if (! isPickable)
          enabled = false;
      }
    }

    super.setEnabled(enabled);
  }

  @Override
  public void performAction()
  {
    // The enabling rules guarantee a single dirty use-existing mesh in the selection, and that
    // mesh is the one fetched here for the update.
    new UpdateExistingMeshOperation(getSimulationProcessObject(), lookupObject(DirectedUseExistingSourceMesh.class)).execute();
  }

  @StarOperation(title = "Updating Existing Mesh")
  private class UpdateExistingMeshOperation extends AbortableDirectedMeshOperation
  {
    DirectedUseExistingSourceMesh _useExistingMesh;
    public UpdateExistingMeshOperation(SimulationProcessObject spo, DirectedUseExistingSourceMesh useExistingMesh)
    {
      // The simulation process object and the mesh's own operation go to the base class. The mesh
      // is kept for performAction.
      super(spo, useExistingMesh.getOperation());
      _useExistingMesh = useExistingMesh;
    }

    @Override
    protected void performAction()
    {
      // startMeshing is called first, then the mesh updates its source mesh.
      startMeshing();
      _useExistingMesh.updateUseExistingSourceMesh();
    }
  }
}
