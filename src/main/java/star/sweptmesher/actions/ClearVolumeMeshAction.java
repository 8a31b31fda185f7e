package star.sweptmesher.actions;

import java.util.Collection;

import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.ActiveSimulationAction;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarOperation;
import star.sweptmesher.DirectedMeshPartCollection;
import star.sweptmesher.DirectedMeshPartCollectionManager;
import star.vis.Scene;
import star.vis.VisRegistry;

/**
 * 
 * This class represents the "Directed Mesh" action to clear more than one mesh
 * at a time.
 * 
 */
@StarAction(display = "Clear Volume Mesh")
public class ClearVolumeMeshAction extends ActiveSimulationAction
{

  /**
   * Controls the enabled state. The action is only enabled if there is at least
   * one DirectedMeshPartCollection and it returns true from
   * anyCollectionHasVolumeMesh()
   */
  @Override
  public void setEnabled(final boolean enable) {
    if (enable == false) {
      super.setEnabled(enable);
    } else {
      final Collection<DirectedMeshPartCollection> pc =
          lookupObjects(DirectedMeshPartCollection.class);
      boolean enabled = false;

      if (!pc.isEmpty()) {
        final DirectedMeshPartCollectionManager pcm =
            pc.toArray(new DirectedMeshPartCollection[0])[0].getManager();

        if (null != pcm) {
          enabled = pcm.anyCollectionHasVolumeMesh(pc);
        }
      } else {
        enabled = false;
      }

      if (enabled) {
        final Scene currScene = VisRegistry.getDefault().getSelectedScene();
        final Scene opScene =
            pc.toArray(new DirectedMeshPartCollection[0])[0]
                .getDirectedMeshOperation().getScene();

        if (null == currScene || null == opScene || currScene != opScene) {
          enabled = false;
        }
      }

      if (enabled) {
        if (!pc.toArray(new DirectedMeshPartCollection[0])[0]
            .getDirectedMeshOperation().isNodePickable()) {
          enabled = false;
        }
      }

      super.setEnabled(enabled);
    }
  }

  /**
   * Performs the action by initiating a locking operation.
   */
  public void performAction() {
    final Collection<DirectedMeshPartCollection> pc =
        lookupObjects(DirectedMeshPartCollection.class);

    if (!pc.isEmpty()) {
      // start the lock operation
      new ClearMeshOperation(getSimulationProcessObject(), pc).execute();
    }
  }

  /**
   * Overrides SimulationLockOperation class to perform the simulation-lock
   * protected actions of clearing the mesh.
   * 
   */
  @StarOperation(title = "Clearing Volume Mesh")
  private class ClearMeshOperation extends SimulationLockOperation
  {

    Collection<DirectedMeshPartCollection> _pc;

    DirectedMeshPartCollectionManager _man;

    /**
     * Constructor that each operation inheriting the SimulationLockOperation
     * Class must define.
     * 
     * @param sim
     *          The SimulationProcessObject representing the simulation in which
     *          this operation is to occur.
     * @param pc
     *          The DirectedMeshPartCollection instances to act on.
     */
    public ClearMeshOperation(final SimulationProcessObject sim,
        final Collection<DirectedMeshPartCollection> pc) {

      super(sim);
      _pc = pc;
      // all of the collections should have the same manager so we can just
      // look for the first one
      _man = pc.iterator().next().getManager();
    }

    /**
     * The method provided to perform simulation-lock protected tasks. When
     * performAction is complete, the operation is finished.
     */
    protected void performAction() {
      if (_man != null) {
        _man.clearVolumeMeshes(_pc);
      }
    }

    /**
     * Finishes the operation using the base implementation.
     */
    @Override
    protected void finish() {
      // base class call - critical
      super.finish();
    }
  }
}
