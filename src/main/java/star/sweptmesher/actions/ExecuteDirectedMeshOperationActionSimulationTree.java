/*
 * Runs a selected directed mesh operation as an abortable background task from the simulation
 * tree. setEnabled checks the selection before the action can be turned on. performAction stores
 * the selected DirectedMeshOperation in the shared _operation field and then starts the inner
 * GenerateMeshOperation task. That task executes the stored operation, and its abort hook stops
 * mesh generation on that same operation, so the field must be set before the task runs.
 */
package star.sweptmesher.actions;

import java.util.Collection;

import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.ActiveSimulationAction;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.meshing.AutoMeshOperation;
import star.meshing.MeshOperation;
import star.meshing.actions.AbortableMeshLockOperation;
import star.sweptmesher.DirectedMeshOperation;

@StarAction(display="Execute")
public class ExecuteDirectedMeshOperationActionSimulationTree
extends ActiveSimulationAction
{
  @StarField("Abort Mesh Generation")
  protected static final String ABORT_MESH_GEN = Localizer.getField("ABORT_MESH_GEN");

  /*
   * The DirectedMeshOperation looked up when the action is performed;
   * it is executed and aborted by the mesh generation task.
   */
  protected DirectedMeshOperation _operation = null;

  @Override
  public void setEnabled(boolean enable)
  {
    // Disabling is passed straight through without any checks.
    if(!enable)
    {
      super.setEnabled(enable);
    }
    else
    {
      /*
       * Only a single selected mesh operation is allowed, and it must be
       * dirty and have input geometry; an automated mesh operation also
       * needs meshers.
       */
      Collection<MeshOperation> meshOperations = lookupObjects(MeshOperation.class);

      // An empty selection skips the loop below and goes straight to the directed-mesh checks.
      if (meshOperations.size() > 1)
      {
        super.setEnabled(false);
        return;
      }

      for (MeshOperation operation : meshOperations)
      {
        if(!operation.isDirty())
        {
          super.setEnabled(false);
          return;
        }

        if(operation.getInputGeometryObjects().isEmpty())
        {
          super.setEnabled(false);
          return;
        }

        if (operation instanceof AutoMeshOperation)
        {
          AutoMeshOperation op = (AutoMeshOperation)operation;

          // An automated operation is also disabled when it has no meshers.
          if (op.getMeshers().isEmpty() || !op.isDirty())
          {
            super.setEnabled(false);
            return;
          }
        }
      }

      boolean enabled = true;

      // When no DirectedMeshOperation is selected, enabled stays true, so a single dirty operation
      // with input geometry is enough to enable the action.
      DirectedMeshOperation operation = lookupObject(DirectedMeshOperation.class);

      if (operation != null)
      {
        //Disabled if the operation's node is not pickable
        boolean isPickable = operation.isNodePickable();
        if(!isPickable)
        {
          enabled = false;
        }

        // Can not run while the directed mesh is being edited
        if(operation.getManager().isEditingDirectedMesh()) {
          enabled = false;
        }
      }

      super.setEnabled(enabled);
    }
  }

  public void performAction()
  {
    // Stored before the task is created so that the task's performAction and abortMeshOperation
    // both act on the same operation.
    _operation = lookupObject(DirectedMeshOperation.class);

    new GenerateMeshOperation(getSimulationProcessObject()).execute();
  }

  @StarOperation(title="Executing Operation")
  private class GenerateMeshOperation
  extends AbortableMeshLockOperation
  {

    public GenerateMeshOperation(SimulationProcessObject simObj)
    {
      super(simObj);
    }

    @Override
    protected void startTask()
    {
      super.startTask();
    }

    /**
     * Marks this task as interruptible.
     */
    public boolean canInterrupt(){
      return true;
    }

    protected void abortMeshOperation()
    {

      // If no operation was stored, an abort does nothing.
      if( _operation != null)
      {
        _operation.abortMeshGeneration();
      }
    }

    protected void performAction()
    {
      // Meshing is started through the inherited startMeshing before the stored operation is
      // executed.
      startMeshing();

      _operation.execute();
    }

    @Override
    protected void finish()
    {
      super.finish();
    }
  }
}
