// Stand-in of the host program (plain replacement; not the real product).
package star.meshing.actions;

import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;

/** A lock operation that meshes and that the user may abort. */
public abstract class AbortableMeshLockOperation extends SimulationLockOperation
{
  public AbortableMeshLockOperation(SimulationProcessObject spo)
  {
    super(spo);
  }

  /** Marks the start of the meshing: runs startTask(). */
  protected void startMeshing()
  {
    startTask();
  }

  /** The hook run when the meshing starts. */
  protected void startTask()
  {
  }

  public boolean canInterrupt()
  {
    return true;
  }

  /** The hook the host calls when the user aborts the meshing. */
  protected void abortMeshOperation()
  {
  }
}
