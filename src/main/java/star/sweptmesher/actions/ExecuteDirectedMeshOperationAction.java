/*
 * Execute action for a directed mesh operation. It is enabled only when at most one mesh operation
 * is selected and each selected operation reports that execution is enabled. When performed, it
 * runs the selected DirectedMeshOperation inside an abortable operation that starts meshing and
 * then calls execute.
 */
package star.sweptmesher.actions;

import java.util.Collection;

import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.ActiveSimulationAction;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.meshing.MeshOperation;
import star.sweptmesher.DirectedMeshOperation;

@StarAction(display = "Execute")
public class ExecuteDirectedMeshOperationAction extends ActiveSimulationAction {

    protected DirectedMeshOperation _operation = null;

    @StarField("Abort Mesh Generation")
    final protected static String ABORT_MESH_GEN = Localizer.getField("ABORT_MESH_GEN");

    public void setEnabled(boolean value) {
        if (!value) {
            super.setEnabled(value);
        } else {
            Collection<MeshOperation> c = lookupObjects(MeshOperation.class);
            // With an empty selection the loop does nothing and the requested true value is kept.
            if (c.size() > 1) {
                super.setEnabled(false); //Only allow execute for 1 obj
            } else {
                for (MeshOperation o : c) {
                    if (!o.isExecuteEnabled(true)) {
                        super.setEnabled(false);
                        return;
                    }
                }
                super.setEnabled(value);
            }
        }
    }

    public void performAction() {
        // The lookup result is stored in the _operation field and passed to GenerateMeshOperation.
        _operation = lookupObject(DirectedMeshOperation.class);

        new GenerateMeshOperation(getSimulationProcessObject(), _operation).execute();
    }

    @StarOperation(title = "Executing Operation")
    private class GenerateMeshOperation extends AbortableDirectedMeshOperation {

        public GenerateMeshOperation(SimulationProcessObject simObj, DirectedMeshOperation operation) {
            super(simObj, operation);
        }

        @Override
        protected void performAction() {
            // startMeshing is called before execute, the same order the edit action's mesh-lock
            // operation uses.
            startMeshing();
            _operation.execute();
        }
    }
}
