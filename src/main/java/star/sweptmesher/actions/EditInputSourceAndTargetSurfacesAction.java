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
            if (!c.isEmpty()) {
                for (Node objs : c) {
                    if(objs instanceof DirectedMeshSourceSurfacesNode){
                        DirectedMeshSourceSurfacesNode snode = (DirectedMeshSourceSurfacesNode) objs;
                        boolean isNodePickable = snode.getSourceSurfaces().getOperation().isNodePickable();
                        if(!isNodePickable){
                            value = false;
                            break;
                        }
                    }
                    if(objs instanceof DirectedMeshTargetSurfacesNode){
                        DirectedMeshTargetSurfacesNode tnode = (DirectedMeshTargetSurfacesNode) objs;
                        boolean isNodePickable = tnode.getTargetSurfaces().getOperation().isNodePickable();
                        if(!isNodePickable){
                            value = false;
                            break;
                        }
                    }
                    if(objs instanceof DirectedMeshInternalSurfacesNode){
                        DirectedMeshInternalSurfacesNode tnode = (DirectedMeshInternalSurfacesNode) objs;
                        boolean isNodePickable = tnode.getInternalSurfaces().getOperation().isNodePickable();
                        if(!isNodePickable){
                            value = false;
                            break;
                        }
                    }
                }
            }
        }
        super.setEnabled(value);
    }
}
