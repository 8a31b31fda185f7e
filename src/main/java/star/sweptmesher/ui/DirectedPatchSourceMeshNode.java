/*
 * Tree node for a directed patch source mesh. It caches the mesh and its manager when it is built.
 * It shows the mesh's highlight surfaces only while the owning operation allows node picking, and
 * offers an edit action only while that operation is in the DM panel. Deleting the node asks the
 * manager to remove the mesh.
 */
package star.sweptmesher.ui;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.io.IOException;
import java.util.Collection;
import java.util.Vector;

import org.openide.actions.DeleteAction;
import org.openide.util.ImageUtilities;
import org.openide.util.actions.SystemAction;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.NamedObjectNode;
import star.common.Displayable;
import star.coremodule.actions.RenameObjectAction;
import star.sweptmesher.DirectedPatchSourceMesh;
import star.sweptmesher.DirectedSurfaceMeshBaseManager;
import star.sweptmesher.actions.EditPatchMeshAction;

public class DirectedPatchSourceMeshNode extends NamedObjectNode implements Displayable 
{
	public DirectedPatchSourceMeshNode(DirectedPatchSourceMesh sm) throws IntrospectionException 
	{
		super(sm);
		_patchMesh = sm;
		// The manager is captured once here, and both canDestroy and destroy depend on it.
		_meshMan = _patchMesh.getManager();
	}

	protected Image getUndecoratedIcon(int type) 
	{
		return _patchMesh.getIcon().getImage();
	}
	
	public Image getUpToDateBadge() {
		return ImageUtilities.loadImage("star/cadmodeler/icons/notuptodate.png");
	}

	@Override
	public Collection<ClientServerObject> getObjectsToDisplay() 
	{
		Vector<ClientServerObject> ret = new Vector<ClientServerObject>();
		// When picking is off, an empty list is returned, so nothing is highlighted for this node.
		if (_patchMesh != null && _patchMesh.getOperation().isNodePickable()) {
			ret.add(_patchMesh.getHighlightSurfaces());
		}
		return ret;
	}

	@Override
	protected boolean canPaste(ClientServerObject obj) 
	{
		// Pasting onto a patch mesh node is refused for any object.
		return false;
	}
	
	@Override
	protected SystemAction[] createActions() 
	{
		// In the DM panel, edit comes first, followed by a null entry that separates it from
		// delete and rename.
		if (_patchMesh.getOperation().isInDMPanel())
			return new SystemAction[] { SystemAction.get(EditPatchMeshAction.class), null,
    		SystemAction.get(DeleteAction.class), SystemAction.get(RenameObjectAction.class) };
		else
			return new SystemAction[] { SystemAction.get(DeleteAction.class),
					SystemAction.get(RenameObjectAction.class) };
	}

	DirectedPatchSourceMesh _patchMesh = null;
	DirectedSurfaceMeshBaseManager _meshMan = null;


	@Override
	public boolean canDestroy() 
	{
		// Deletion follows the manager operation's pickability. Only a node without a mesh is
		// always deletable.
		if(_patchMesh != null)
		{
			return _meshMan.getOperation().isNodePickable();
		}
		return true;
	}

	@Override
	public void destroy() throws IOException 
	{
		// Removal goes through the manager. The node keeps its mesh reference afterwards.
		_meshMan.remove(_patchMesh);		
	}

}
