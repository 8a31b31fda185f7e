/*
 * Shows one automatically built directed source mesh as a node in the mesher's tree. The
 * constructor keeps the mesh and its manager and subscribes to the mesh's property changes, so a
 * change of its dirty state redraws the icon, badged while the mesh is dirty. The operation's
 * state decides the context menu and whether the node may be deleted. Deleting removes the mesh
 * from its manager and drops the node's reference to it. Copying puts the mesh itself on the
 * clipboard under its own data flavor.
 */
package star.sweptmesher.ui;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Collection;
import java.util.Vector;

import org.openide.actions.CopyAction;
import org.openide.actions.DeleteAction;
import org.openide.actions.PasteAction;
import org.openide.util.ImageUtilities;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.ExTransferable;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.NamedObjectNode;
import star.common.Displayable;
import star.coremodule.actions.RenameObjectAction;
import star.sweptmesher.DirectedSurfaceMeshBaseManager;
import star.sweptmesher.DirectedAutoSourceMesh;
import star.sweptmesher.actions.UpdateAutoSourceMeshAction;

public class DirectedAutoSourceMeshNode extends NamedObjectNode implements Displayable {

	public DirectedAutoSourceMeshNode(DirectedAutoSourceMesh mesh) throws IntrospectionException 
	{
		super(mesh);
		_mesh = mesh;
		_meshMan = _mesh.getManager();
		// Without this listener the badge would stay as first drawn when the mesh turns dirty or
		// up to date.
		_mesh.addPropertyChangeListener(new BadgeAddRemoveListener());
	}

	protected Image getUndecoratedIcon(int type) 
	{
		return _mesh.getIcon().getImage();
	}
	
	@Override
	protected Image applyIconDecoration(final Image image) 
	{
		Image icon = image;
		// The badge is merged at offset 8,8 before the base class adds its own decorations; with
		// no image loaded the plain icon is kept.
		if (_mesh.isDirty()) 
		{
			final Image badge = getUpToDateBadge();
			if (badge != null) 
			{
				icon = ImageUtilities.mergeImages(icon, badge, 8, 8);
			}
		}
		return super.applyIconDecoration(icon);
	}
	
	public Image getUpToDateBadge() {
		return ImageUtilities.loadImage("star/cadmodeler/icons/notuptodate.png");
	}

	@Override
	public Collection<ClientServerObject> getObjectsToDisplay() 
	{
		Vector<ClientServerObject> ret = new Vector<ClientServerObject>();
		// After destroy has nulled the mesh this returns an empty collection; otherwise the
		// highlight surfaces are shown only while the operation's nodes are pickable.
		if (_mesh != null && _mesh.getOperation().isNodePickable()) {
			ret.add(_mesh.getHighlightSurfaces());
		}
		return ret;
	}
	
	@Override
	protected SystemAction[] createActions() 
	{
		// Only inside the Directed Mesh panel does the menu offer the update action, followed by a
		// null entry, which the platform's menus draw as a separator.
		if(_mesh.getOperation().isInDMPanel())
		return new SystemAction[] { 
			SystemAction.get(UpdateAutoSourceMeshAction.class), null, SystemAction.get(CopyAction.class), SystemAction.get(PasteAction.class), 
			SystemAction.get(DeleteAction.class), SystemAction.get(RenameObjectAction.class) 
		};
		else
			return new SystemAction[] { 
					SystemAction.get(CopyAction.class), SystemAction.get(PasteAction.class), 
					SystemAction.get(DeleteAction.class), SystemAction.get(RenameObjectAction.class) 
				};	
	}

	/**
	 * Set by the constructor; destroy sets it back to null, and the null checks elsewhere rely on
	 * that.
	 */
	DirectedAutoSourceMesh _mesh = null;
	DirectedSurfaceMeshBaseManager _meshMan = null;

	public static final DataFlavor SOURCEMESH_AUTOMESH_FLAVOR = new DataFlavor(DirectedAutoSourceMesh.class,
    "DirectedAutoSourceMesh");
	

	@Override
	public boolean canDestroy() 
	{
		// Once the mesh is gone nothing blocks deletion; otherwise the manager's operation decides
		// through its pickable state.
		if(_mesh != null)
		{
			return _meshMan.getOperation().isNodePickable();
		}
		return true;
	}

	@Override
	public void destroy() throws IOException 
	{
		_meshMan.remove(_mesh);
		_mesh = null;
	}

	private class BadgeAddRemoveListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			final String prop = evt.getPropertyName();
			// Only the IsDirty property redraws the icon; fireIconChange makes the tree ask
			// applyIconDecoration again.
			if (0 == prop.compareTo("IsDirty")) {
				fireIconChange();
			}
		}
	}
	
	@Override
	public Transferable clipboardCopy() throws IOException {
    Transferable deflt = super.clipboardCopy();
    ExTransferable et = ExTransferable.create(deflt);
    // getData reads the field when a paste asks for the data, not when the copy is made, so it
    // yields whatever mesh the node holds at that moment.
    et.put(new ExTransferable.Single(SOURCEMESH_AUTOMESH_FLAVOR) {
      @Override
      protected Object getData() {
        return _mesh;
      }
    });
    return et;
  }

}
