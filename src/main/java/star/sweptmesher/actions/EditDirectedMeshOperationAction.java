/*
 * Provides the Edit action for a directed mesh operation. setEnabled allows it only for exactly
 * one selected mesh operation, when the selected scene is not editing a part (or no scene is
 * selected), the operation is not already being edited and its node is pickable. performAction
 * runs an abortable mesh-lock operation in three steps: start finds or creates the "Directed Mesh"
 * scene, performAction asks the operation to enter editing in that scene, and finish either turns
 * on edit mode and activates the scene or turns it off and removes a scene it created. The
 * _newScene and _valid flags carry state from start and performAction into finish and
 * abortMeshOperation.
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
import star.meshing.actions.AbortableMeshLockOperation;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.ui.DirectedMeshOperationNode;
import star.vis.Scene;
import star.vis.VisRegistry;

@StarAction(display = "Edit...")
public class EditDirectedMeshOperationAction extends ActiveSimulationAction {

    @StarField("Directed Mesh")
    final private static String SCENE_NAME = Localizer.getField("SCENE_NAME");

    public void setEnabled(boolean value) {
        if (!value) {
            super.setEnabled(value);
        } else {
            Collection<MeshOperation> ops = lookupObjects(MeshOperation.class);

            boolean enabled = false;

            // Zero or several selected mesh operations leave the action disabled, whatever the
            // scene state.
            if (ops.size() == 1) {
                Scene s = VisRegistry.getDefault().getSelectedScene();
                if (s != null) {
                    if (s.isEditingPart() == false) {
                        enabled = true;
                    }
                } else { //no scene
                    enabled = true;
                }
            }

            // Disable while already editing the directed mesh
            DirectedMeshOperation operation = lookupObject(DirectedMeshOperation.class);
            // The directed-mesh checks run only when the selection resolves to a
            // DirectedMeshOperation; otherwise the result of the scene test stands.
            if (operation != null) {
                if (operation.getManager().isEditingDirectedMesh()) {
                    enabled = false;
                }

                if (enabled) {
                    // Check node is pickable
                    if (!operation.isNodePickable()) {
                        enabled = false;
                    }
                }
            }

            super.setEnabled(enabled);
        }
    }

    public void performAction() {
        new EditGuidedMeshOperation(getSimulationProcessObject()).execute();
    }

    @StarOperation(title = "Editing : ")
    private class EditGuidedMeshOperation extends AbortableMeshLockOperation {

        /**
         * Both lookups run when the inner operation is constructed, so they capture the selection
         * at the moment the action is performed.
         */
        final DirectedMeshOperationNode node = EditDirectedMeshOperationAction.this.lookupObject(DirectedMeshOperationNode.class);
        final DirectedMeshOperation operation = EditDirectedMeshOperationAction.this.lookupObject(DirectedMeshOperation.class);

        Scene scene;
        /**
         * _newScene is true only when start created the scene, so removeScene never deletes a
         * scene that already existed; _valid stays false until performAction succeeds.
         */
        boolean _newScene;
        boolean _valid;


        public EditGuidedMeshOperation(SimulationProcessObject spo) {
            super(spo);
        }

        protected void start() {
            super.start();

            // Find or create scene
            scene = getSimulationProcessObject().getSimulation().getSceneManager().getSceneByName("Directed Mesh");
            if (scene == null) {
                scene = getSimulationProcessObject().getSimulation().getSceneManager().createScene("Directed Mesh");
                _newScene = true;
            }
            scene.initialize();
        }

        /**
         * Clearing _valid sends finish down the failure path; the scene is removed only when an
         * operation was found.
         */
        protected void abortMeshOperation() {
            _valid = false;
            if (operation != null) {
                operation.abortMeshGeneration();
                removeScene();
            }
        }

        protected void performAction() {
            startMeshing();
            // The operation's own result decides the outcome; false makes finish turn edit mode
            // off and discard a scene created by start.
            _valid = operation.editDirectedMeshOperation(scene);
        }

        public boolean canInterrupt() {
            return true;
        }

        protected void finish() {
            // On success, edit mode is set first; the node is notified and the select handler
            // added only if the scene is still registered with the scene manager.
            if ((_valid) && (scene != null)) {
                operation.getManager().setEditDirectedMeshMode(true);
                if (getSimulationProcessObject().getSimulation().getSceneManager().has(scene)) {
                    if (node != null) {
                        node.notifyOpenView(scene, _newScene);
                        operation.setDirectedMeshOperationNode(node);
                    }
                    scene.activate();
                    operation.getDisplayController().addSelectHandler();
                }
            } else {
                operation.getManager().setEditDirectedMeshMode(false);
                removeScene();
            }

            // super.finish runs after the scene handling on both the success and the failure path.
            super.finish();
        }

        /**
         * removeScene is reached from both abort and finish; setting scene to null after removal
         * makes a second call do nothing.
         */
        void removeScene() {
            if ((_newScene) && (scene != null)) {
                getSimulationProcessObject().getSimulation().getSceneManager().remove(scene);
                scene = null;
            }
        }
    }
}
