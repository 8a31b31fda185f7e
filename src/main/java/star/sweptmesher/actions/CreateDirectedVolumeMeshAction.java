package star.sweptmesher.actions;

import java.util.Vector;

import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.ActiveSimulationAction;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarOperation;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.DirectedMeshPartCollection;
import star.vis.Scene;
import star.vis.VisRegistry;

/**
 * 
 * This class represents the "Directed Mesh" action.
 * 
 */
@StarAction(display = "Generate Volume Mesh")
public class CreateDirectedVolumeMeshAction extends ActiveSimulationAction
{

  Vector<DirectedMeshPartCollection> _pc;

  /**
   * Controls the enabled state. The action is only enabled if there is at least
   * one selected DirectedMeshPartCollection and all selected collections
   * return true from isReadyToMesh
   */
  @Override
  public void setEnabled(final boolean enable) {
    if (enable == false) {
      super.setEnabled(enable);
    } else {
      // find all the currently selected collections
      _pc = new Vector<DirectedMeshPartCollection>(
          lookupObjects(DirectedMeshPartCollection.class));
      // Enable the operation only if every selected collection is ready
      boolean enabled = true;
      if (!_pc.isEmpty()) {
        for (final DirectedMeshPartCollection c : _pc) {
          enabled &= c.isReadyToMesh();
        }
      } else {
        enabled = false;
      }

      if (enabled) {
        final Scene currScene = VisRegistry.getDefault().getSelectedScene();
        final Scene opScene =
            _pc.toArray(new DirectedMeshPartCollection[0])[0]
                .getDirectedMeshOperation().getScene();

        if (null == currScene || null == opScene || currScene != opScene) {
          enabled = false;
        }
      }

      if (enabled) {
        if (!_pc.toArray(new DirectedMeshPartCollection[0])[0]
            .getDirectedMeshOperation().isNodePickable()) {
          enabled = false;
        }
      }

      super.setEnabled(enabled);
    }
  }

  public void performAction() {
    if (!_pc.isEmpty()) {
      final DirectedMeshOperation operation =
          _pc.elementAt(0).getDirectedMeshOperation();

      // start the lock operation
      new GenerateMeshOperation(getSimulationProcessObject(), operation)
          .execute();
    }
  }

  /**
   * Defines a task that may be aborted.
   */
  @StarOperation(title = "Executing Operation")
  private class GenerateMeshOperation extends AbortableDirectedMeshOperation
  {

    final private DirectedMeshOperation _operation;

    /**
     * Constructs the object given the SimulationProcessObject and the
     * DirectedMeshOperation to act on.
     * 
     * @param simObj
     *          Specified which simulation object will be used simulation
     *          initiated services.
     * @param op
     *          The DirectedMeshOperation to act on.
     */
    public GenerateMeshOperation(final SimulationProcessObject simObj,
        final DirectedMeshOperation op) {
      super(simObj, op);
      _operation = op;
    }

    /**
     * Generates the volume mesh on the selected part collections.
     */
    protected void performAction() {
      startMeshing();
      _operation.generateVolumeMeshOnPartCollections(_pc);
    }
  }
}
