/*
 * Hides the volume mesh of the selected directed mesh part collections. setEnabled grants a
 * request to enable only when at least one selected collection has a volume mesh that is not
 * hidden and the first collection's operation has a display controller. The selected scene must
 * also be that operation's scene, and the operation node must be pickable. performAction passes
 * the whole selection to the display controller with false, which hides the volume meshes.
 */
package star.sweptmesher.actions;

import java.util.Collection;
import java.util.Iterator;

import star.coremodule.actions.ActiveSimulationAction;
import star.locale.annotation.StarAction;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.DirectedMeshPartCollection;
import star.sweptmesher.ui.DirectedMeshDisplayController;
import star.vis.Scene;
import star.vis.VisRegistry;

@StarAction(display = "Hide Volume Mesh")
public class HideVolumeMeshAction extends ActiveSimulationAction {

    public void setEnabled(boolean value) {
        if (!value) {
            super.setEnabled(value);
        } else {
            Collection<DirectedMeshPartCollection> pc = lookupObjects(DirectedMeshPartCollection.class);
            boolean enabled = false;
            if (!pc.isEmpty()) {
                // Only the first collection's operation is consulted; its display controller,
                // scene and pickability stand for the whole selection.
                DirectedMeshOperation dmo = ((DirectedMeshPartCollection)pc.toArray()[0]).getDirectedMeshOperation();
                DirectedMeshDisplayController dmdc = dmo.getDisplayController();
                if(dmdc != null){
                    Iterator i = pc.iterator();
                    while (i.hasNext()) {
                        DirectedMeshPartCollection p = (DirectedMeshPartCollection) i.next();
                        // Collections without a volume mesh are skipped and leave enabled
                        // unchanged, so a selection with no volume mesh stays disabled. For
                        // example, none, hidden, shown gives true at the third item.
                        if (p.hasVolumeMesh()) {
                            if (p.isVolumeMeshHidden()) {
                                enabled = false;
                            } else {
                                enabled = true;
                                break;
                            }
                        }
                    }
                }
            } else {
                enabled = false;
            }

            // Check node is pickable and in current scene
            if(enabled){
                Scene currScene = VisRegistry.getDefault().getSelectedScene();
                Scene opScene = ((DirectedMeshPartCollection)pc.toArray()[0]).getDirectedMeshOperation().getScene();
                // The empty branch keeps the current value; any other scene, or a null on either
                // side, disables the action.
                if ((currScene != null) && (opScene != null) && (currScene == opScene)) {
                } else {
                    enabled = false;
                }

                if(enabled){
                    // Check node is pickable
                    boolean isPickable = ((DirectedMeshPartCollection)pc.toArray()[0]).getDirectedMeshOperation().isNodePickable();
                    if (!isPickable) {
                        enabled = false;
                    }
                }
            }

            super.setEnabled(enabled);
        }
    }

    public void performAction() {
        Collection<DirectedMeshPartCollection> pc = lookupObjects(DirectedMeshPartCollection.class);
        if (!pc.isEmpty()) {
            DirectedMeshOperation dmo = ((DirectedMeshPartCollection)pc.toArray()[0]).getDirectedMeshOperation();
            DirectedMeshDisplayController dmdc = dmo.getDisplayController();
            if(dmdc != null){
                // false hides the volume meshes of every selected collection in one call.
                dmdc.showHideVolumeMeshOnCollections(pc, false);
            }
        }
    }
}
