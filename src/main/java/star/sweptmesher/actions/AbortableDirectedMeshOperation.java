/*
 * Wraps a directed-mesh task so that the operation's view cannot be closed and its display does
 * not take selection while the task runs. startTask turns off the view's close button and removes
 * the display controller's select handler before the base task starts. Abort, error and finish
 * each turn both back on. Every UI call is skipped when the node, view or controller is null, so a
 * headless operation still runs.
 */
package star.sweptmesher.actions;

import star.coremodule.SimulationProcessObject;
import star.meshing.actions.AbortableMeshLockOperation;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.ui.DirectedMeshOperationNode;

/**
 * This is a base class that implements aborting a guided mesh operation.
 * 
 */
public abstract class AbortableDirectedMeshOperation extends AbortableMeshLockOperation
{

  /**
   * The DirectedMeshOperation object to be aborted.
   */
  DirectedMeshOperation _operation;

  /**
   * The node that is the DirectedMeshOperationNode.
   */
  DirectedMeshOperationNode _operationNode;

  /**
   * Constructs the AbortableDirectedMeshOperation.
   * 
   * @param spo
   *          A SimulationProcessObject that aids in processing.
   * @param operation
   *          The DirectedMeshOperation to abort.
   */
  public AbortableDirectedMeshOperation(final SimulationProcessObject spo,
      final DirectedMeshOperation operation) {
    super(spo);
    _operation = operation;
    // Read once here, so a node set on the operation later is not seen by this task.
    _operationNode = operation.getDirectedMeshOperationNode();
  }

  private void enableCloseButton() {
    setCloseButtonEnabled(true);
  }

  private void disableCloseButton() {
    setCloseButtonEnabled(false);
  }

  private void setCloseButtonEnabled(final boolean value) {
    if (_operationNode != null && _operationNode.getGuidedMesherView() != null)
      _operationNode.getGuidedMesherView().setCloseButtonEnabled(value);
  }

  private void removeSelectHandler() {
    if (_operation.getDisplayController() != null)
      _operation.getDisplayController().removeSelectHandler();
  }

  private void addSelectHandler() {
    if (_operation.getDisplayController() != null)
      _operation.getDisplayController().addSelectHandler();
  }

  public boolean canInterrupt() {
    return true;
  }

  @Override
  protected void startTask() {
    disableCloseButton();
    removeSelectHandler();
    super.startTask();
  }

  protected void abortMeshOperation() {
    // The abort request goes to the operation first, and only then is the view made closable and
    // pickable again.
    _operation.abortMeshGeneration();
    enableCloseButton();
    addSelectHandler();
  }

  @Override
  protected void onError(final Exception e) {
    // Restored before the base error handling, so a failed task leaves the view usable just as
    // finish does.
    enableCloseButton();
    addSelectHandler();
    super.onError(e);
  }

  @Override
  protected void finish() {
    enableCloseButton();
    addSelectHandler();
    super.finish();
  }
}
