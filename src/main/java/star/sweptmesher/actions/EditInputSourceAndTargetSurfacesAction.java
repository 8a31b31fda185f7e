/*
 * Customize action for the source, target and internal surface nodes of a directed mesh. A request
 * to enable is refused when any selected node of those three kinds belongs to an operation whose
 * node is not pickable. Other node types in the selection are ignored, and a request to disable is
 * passed through unchanged.
 */
package star.sweptmesher.actions;

import java.util.Collection;

import org.openide.nodes.Node;

import star.coremodule.actions.SimulationCustomizeAction;
import star.locale.annotation.StarAction;
import star.sweptmesher.ui.DirectedMeshInternalSurfacesNode;
import star.sweptmesher.ui.DirectedMeshSourceSurfacesNode;
import star.sweptmesher.ui.DirectedMeshTargetSurfacesNode;

@StarAction(display = "Edit...")
public class EditInputSourceAndTargetSurfacesAction extends SimulationCustomizeAction {

    public void setEnabled(boolean value) {
        if (value) {
            Collection<Node> c = lookupObjects(Node.class);
            // One non-pickable node is enough to disable the action, so each break ends the whole
            // scan; an empty selection keeps the requested value.
            if (!c.isEmpty()) {
                for (Node node : c) {
                    if(node instanceof DirectedMeshSourceSurfacesNode){
                        DirectedMeshSourceSurfacesNode snode = (DirectedMeshSourceSurfacesNode) node;
                        boolean isNodePickable = snode.getSourceSurfaces().getOperation().isNodePickable();
                        if(!isNodePickable){
                            value = false;
                            break;
                        }
                    }
                    if(node instanceof DirectedMeshTargetSurfacesNode){
                        DirectedMeshTargetSurfacesNode tnode = (DirectedMeshTargetSurfacesNode) node;
                        boolean isNodePickable = tnode.getTargetSurfaces().getOperation().isNodePickable();
                        if(!isNodePickable){
                            value = false;
                            break;
                        }
                    }
                    if(node instanceof DirectedMeshInternalSurfacesNode){
                        DirectedMeshInternalSurfacesNode inode = (DirectedMeshInternalSurfacesNode) node;
                        boolean isNodePickable = inode.getInternalSurfaces().getOperation().isNodePickable();
                        if(!isNodePickable){
                            value = false;
                            break;
                        }
                    }
                }
            }
        }
        // Reached on every path, carrying either the requested value or false.
        super.setEnabled(value);
    }
}
