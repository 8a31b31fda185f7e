/*
 * Presents a directed mesh part collection as a renamable tree node. Its icon gets a badge while
 * the collection is dirty, and it highlights the collection's surfaces while the operation's nodes
 * are pickable. The full action set is offered only while the owning operation is in the directed
 * mesh panel; otherwise only rename is offered. A listener on "IsSinglePart" makes the tree
 * request the icon again.
 */
package star.sweptmesher.ui;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Vector;

import org.openide.util.ImageUtilities;
import org.openide.util.actions.SystemAction;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.NamedObjectNode;
import star.common.Displayable;
import star.coremodule.actions.RenameObjectAction;
import star.sweptmesher.DirectedMeshPartCollection;
import star.sweptmesher.actions.ClearVolumeMeshAction;
import star.sweptmesher.actions.CreateDirectedVolumeMeshAction;
import star.sweptmesher.actions.HideSurfaceMeshAction;
import star.sweptmesher.actions.HideVolumeMeshAction;
import star.sweptmesher.actions.ShowSurfaceMeshAction;
import star.sweptmesher.actions.ShowVolumeMeshAction;

public class DirectedMeshPartCollectionNode extends NamedObjectNode implements Displayable
{
  /**
   * Set only in the constructor and never cleared.
   */
  DirectedMeshPartCollection _partCollection;

  public DirectedMeshPartCollectionNode(DirectedMeshPartCollection partCollection) throws IntrospectionException {
    super(partCollection);
    _partCollection = partCollection;
    _partCollection.addPropertyChangeListener(new BadgeAddRemoveListener());
  }

  protected Image getUndecoratedIcon(int type)
  {
    return _partCollection.getIcon().getImage();
  }
  
  @Override
  protected Image applyIconDecoration( Image image ) {
    Image icon = image;
  	// A dirty collection gets the not-up-to-date badge before the base decoration is applied.
  	if(_partCollection.isDirty()) {
		  Image badge = getUpToDateBadge();
      if(badge != null) {
        // The badge is drawn over the icon at offset 8,8. If it fails to load, the plain icon is
        // kept.
        icon = ImageUtilities.mergeImages(icon, badge, 8, 8);
		  }
    }
    return super.applyIconDecoration( icon );
  }
  
  public Image getUpToDateBadge() {
		return ImageUtilities.loadImage("star/cadmodeler/icons/notuptodate.png");
  }

  public Image getUnmeshableBadge() {
		return ImageUtilities.loadImage("star/cadmodeler/icons/invalid.png");
  }

  /**
   * Gets the objects to display.
   *
   * @return the objects to display
   */
  public Collection<ClientServerObject> getObjectsToDisplay() {

    Vector<ClientServerObject> ret = new Vector<ClientServerObject>();

    // The && stops at a null collection before the operation is asked whether it is pickable.
    if((_partCollection!=null) &&
       (_partCollection.getDirectedMeshOperation().isNodePickable())) {
     
      ret.add(_partCollection.getHighlightSurfaces());

    
    }
    return ret;

  }


  /**
   * Pasting onto this node is refused for every kind of object.
   */
  protected boolean canPaste(ClientServerObject other){
    return false;
  }

  @Override
  protected SystemAction[] createActions(){
    // The panel check runs each time the menu is built, so the menu follows the operation's
    // current state.
    if(_partCollection.getDirectedMeshOperation().isInDMPanel()){
      // Null entries split the menu into groups: create, surface mesh visibility, volume mesh
      // visibility, then clear and rename.
      return new SystemAction[] {
        SystemAction.get(CreateDirectedVolumeMeshAction.class), null,
        SystemAction.get(ShowSurfaceMeshAction.class),
        SystemAction.get(HideSurfaceMeshAction.class), null,
        SystemAction.get(ShowVolumeMeshAction.class),
        SystemAction.get(HideVolumeMeshAction.class), null,
        SystemAction.get(ClearVolumeMeshAction.class),
        SystemAction.get(RenameObjectAction.class)
      };
    } else {
      return new SystemAction[]{
        SystemAction.get(RenameObjectAction.class)
      };
    }
  }

  private class BadgeAddRemoveListener implements PropertyChangeListener{
    @Override
    public void propertyChange(PropertyChangeEvent evt){
      String prop = evt.getPropertyName();
      if (0 == prop.compareTo("IsSinglePart"))
        fireIconChange();
    }
  }  
}
