/*
 * Edit action for a directed patch source mesh. setEnabled allows it only for exactly one selected
 * patch mesh that has part collections, while the selected scene is the operation's own scene,
 * that scene is not editing a part and the operation node is pickable. performAction runs a lock
 * operation in three steps: start reuses the selected scene or creates one and clears hidden and
 * highlighted surfaces, performAction registers the patch mesh with its operation and starts
 * editing, and finish, unless an error was reported, builds and initialises a PatchPanel from the
 * mesh's part surfaces and activates the scene.
 */
package star.sweptmesher.actions;

import java.util.Collection;
import java.util.Vector;

import star.common.PartSurface;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.ActiveSimulationAction;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.sweptmesher.DirectedPatchSourceMesh;
import star.sweptmesher.DirectedSurfaceMeshBaseManager;
import star.sweptmesher.ui.DirectedMeshDisplayController;
import star.sweptmesher.ui.DirectedMeshOperationNode;
import star.sweptmesher.ui.PatchPanel;
import star.vis.Scene;
import star.vis.VisRegistry;

@StarAction(display="Edit...") 

public class EditPatchMeshAction extends ActiveSimulationAction { 
	 
	@StarField("Directed Mesh")
    final private static String SCENE_NAME = Localizer.getField("SCENE_NAME");
	  
    public void setEnabled(boolean value) {
        if (!value) {
            super.setEnabled(value);
        } else {
        	Collection<DirectedPatchSourceMesh> patchMeshes = lookupObjects(DirectedPatchSourceMesh.class);

            boolean enabled = false;

            // A null selected scene passes here, but the later check that the selected scene is
            // the operation's scene turns that case off again.
            if (patchMeshes.size() == 1) {

                Scene s = VisRegistry.getDefault().getSelectedScene();
                if (s != null) {
                    if (s.isEditingPart() == false) {
                        enabled = true;
                    }
                } else { //no scene
                    enabled = true;
                }
            }

            if (enabled) {
                DirectedPatchSourceMesh patchMesh = lookupObject(DirectedPatchSourceMesh.class);
                // A patch mesh with no part collections cannot be edited.
                if (patchMesh != null && patchMesh.getPartCollections().isEmpty()) {
                    enabled = false;
                } else if (patchMesh != null) {
                    Scene currScene = VisRegistry.getDefault().getSelectedScene();
                    Scene opScene = patchMesh.getManager().getOperation().getScene();

                    // The empty branch keeps the current value; only a selected scene that is the
                    // same object as the operation's scene passes.
                    if ((currScene != null) && (opScene != null) && (currScene == opScene)) {
                    } else {
                        enabled = false;
                    }

                    if (enabled) {
                        // Check node is pickable
                        boolean isPickable = patchMesh.getManager().getOperation().isNodePickable();
                        if (!isPickable) {
                            enabled = false;
                        }
                    }
                }
            }
            super.setEnabled(enabled);
        }
    }
	  
	@Override 
	public void performAction() { 
		new EditPatchMeshOperation(getSimulationProcessObject()).execute(); 
	} 
	 
	@StarOperation(title="Initializing")
	private class EditPatchMeshOperation extends SimulationLockOperation { 
		
		/**
		 * Both lookups run when the inner operation is constructed, capturing the selection at the
		 * time the action is performed.
		 */
		final DirectedMeshOperationNode operationNode = EditPatchMeshAction.this.lookupObject(DirectedMeshOperationNode.class);
		final DirectedPatchSourceMesh patchmesh = EditPatchMeshAction.this.lookupObject(DirectedPatchSourceMesh.class);
	    Scene scene; 
	    /**
	     * isValid starts true, and only onError sets it to false.
	     */
	    boolean isValid = true;
	    
		public EditPatchMeshOperation(SimulationProcessObject spo) { 
			super(spo); 
		} 
		
		protected void start(){
			super.start();
			scene = VisRegistry.getDefault().getSelectedScene();
	        // A selected scene that belongs to a different simulation from the operation is not
	        // reused.
	        if ((scene != null) && (scene.getSimulation() != patchmesh.getManager().getOperation().getSimulation())) {
	            scene = null;
	        }

	        // Only when a new scene is created is the select handler removed from the display
	        // controller.
	        if (scene == null) {
				scene = getSimulationProcessObject().getSimulation().getSceneManager().createScene(SCENE_NAME);
				scene.initialize();
				DirectedMeshDisplayController dmdc = patchmesh.getManager().getOperation().getDisplayController();
	            dmdc.removeSelectHandler();
	        }
	        // Runs whether the scene was reused or newly created.
	        DirectedMeshDisplayController dmdc = patchmesh.getManager().getOperation().getDisplayController();
	        dmdc.clearHiddenAndHighlightedSurfaces();

		}

		/**
		 * <p> Marks the operation as invalid before the error is reported, so
		 * that <code>finish</code> skips opening the patch panel.
		 */
		@Override
		protected void onError( Exception e )
		{
			isValid = false;
			super.onError( e );
		}
		
		protected void performAction() { 
			DirectedSurfaceMeshBaseManager meshManager = patchmesh.getManager();
			// The operation is told which patch mesh is being edited before editing starts.
			meshManager.getOperation().setGuidedPatchSourceMesh(patchmesh);
			patchmesh.editDirectedPatchSourceMesh();
		} 
		
	    protected void finish() {
	        if(isValid){
				// The part surfaces are copied into a Vector for the PatchPanel constructor.
				Vector<PartSurface> sourceSurfaces=new Vector<PartSurface>();
				for (PartSurface ps : patchmesh.getPartSurfaces().getObjects()) {
					sourceSurfaces.add(ps);
				}

				DirectedSurfaceMeshBaseManager meshManager = patchmesh.getManager();
				PatchPanel patchMeshingPanel = new PatchPanel (meshManager.getOperation(), sourceSurfaces);
				//populate the modes
				patchMeshingPanel.initModes();	
				// After activation, the highlighted parts are removed, object nodes are unselected
				// and the move-vertex button is disabled, so the panel opens with nothing
				// selected.
				scene.activate();
				scene.getHighlightDisplayer().removeParts(scene.getHighlightDisplayer().getParts().getParts());
				meshManager.getOperation().getDisplayController().unselectAllObjectNodes();
				patchMeshingPanel.getPatchTopologyPanel().getMovePatchVertexButton().disableButtonUI();
	        }
			// super.finish runs whether or not the panel was opened.
			super.finish();
	    }
	}
}
