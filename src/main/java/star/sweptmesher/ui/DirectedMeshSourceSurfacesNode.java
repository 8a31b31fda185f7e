/*
 * Presents the source surfaces of a directed mesh operation as a bean node with one edit action.
 * getObjectsToDisplay returns the operation's source highlight surfaces only while its nodes are
 * pickable. The node listens to the "Keys" property of the nested source surface input and passes
 * each change on as a node property change named "SourceSurfacesInput". This lets views of the
 * node refresh when the chosen surfaces change.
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
import star.coremodule.StarBeanNode;
import star.sweptmesher.DirectedMeshSourceSurfaces;
import star.sweptmesher.actions.EditInputSourceAndTargetSurfacesAction;

public class DirectedMeshSourceSurfacesNode extends StarBeanNode implements star.common.Displayable
{
	DirectedMeshSourceSurfaces _sourceSurfaces;
  /**
   * Kept in a field so that one listener instance is the one registered on the nested input.
   */
  private SourceSurfacesChangeListener _sourceSurfacesListener = new SourceSurfacesChangeListener();
  private static final String SOURCE_SURFACES_KEYS_TAG = "Keys";
  private static final String SOURCE_SURFACES_PROPERTY_TAG = "SourceSurfacesInput";

	public DirectedMeshSourceSurfacesNode(DirectedMeshSourceSurfaces sourceSurfaces) throws IntrospectionException {
    super(sourceSurfaces);
    _sourceSurfaces = sourceSurfaces;
    // Listens only to the Keys property of the nested source surface object, not to the whole node
    // bean.
    _sourceSurfaces.getSourceSurfaces().addPropertyChangeListener(SOURCE_SURFACES_KEYS_TAG, _sourceSurfacesListener);
	}

  public Image getUndecoratedIcon( final int type)
  {
    return _sourceSurfaces.getIcon().getImage();
  }

  public Image getUpToDateBadge() {
		return ImageUtilities.loadImage("star/cadmodeler/icons/notuptodate.png");
	}


  /**

   * Gets the objects to display.
   *
   * @return the objects to display
   */
  @Override
  public Collection<ClientServerObject> getObjectsToDisplay() {

    Vector<ClientServerObject> ret = new Vector<ClientServerObject>();

    if(_sourceSurfaces!=null){

      if(_sourceSurfaces.getOperation().isNodePickable()){
        // The highlight surfaces come from the owning operation, not from the source surfaces
        // object itself.
        ret.add(_sourceSurfaces.getOperation().getSourceHighlightSurfaces());
      }
    }

    return ret;
  }

	@Override
	@Deprecated
	protected SystemAction[] createActions()
  {
		return defaultActions();
	}

  protected SystemAction[] defaultActions()
  {
    return new SystemAction[] {getEditAction()};
  }


  protected static SystemAction getEditAction()
  {
    // SystemAction.get returns the shared instance of the action class.
    return (SystemAction.get(EditInputSourceAndTargetSurfacesAction.class));
  }

  public DirectedMeshSourceSurfaces getSourceSurfaces(){
    return _sourceSurfaces;
  }

  private class SourceSurfacesChangeListener implements PropertyChangeListener{
    @Override
    public void propertyChange(PropertyChangeEvent evt){
      // Old and new values are both null, so the change is never dropped as unchanged. Listeners
      // must read the property again to get its value.
      firePropertyChange(SOURCE_SURFACES_PROPERTY_TAG, null, null);
    }
  }

}
