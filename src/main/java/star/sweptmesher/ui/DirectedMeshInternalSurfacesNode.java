/*
 * Presents the internal surfaces of a directed mesh operation as a bean node whose one action
 * edits the source and target surface input. getObjectsToDisplay returns the operation's internal
 * highlight surfaces only while the operation's nodes are pickable, and otherwise returns an empty
 * collection. createActions hands off to defaultActions, which wraps the shared static edit
 * action.
 */
package star.sweptmesher.ui;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.util.Collection;
import java.util.Vector;

import org.openide.util.ImageUtilities;
import org.openide.util.actions.SystemAction;

import star.base.neo.ClientServerObject;
import star.coremodule.StarBeanNode;
import star.sweptmesher.DirectedMeshInternalSurfaces;
import star.sweptmesher.actions.EditInputSourceAndTargetSurfacesAction;

public class DirectedMeshInternalSurfacesNode extends StarBeanNode implements star.common.Displayable
{
	/**
	 * Set only in the constructor.
	 */
	DirectedMeshInternalSurfaces _internalSurfaces;
	
	public DirectedMeshInternalSurfacesNode(DirectedMeshInternalSurfaces internalSurfaces) throws IntrospectionException {
	    super(internalSurfaces);
	    _internalSurfaces = internalSurfaces;
	}

  public Image getUndecoratedIcon( final int type)
  {    
    return _internalSurfaces.getIcon().getImage();
  }  

  public Image getUpToDateBadge() {
		return ImageUtilities.loadImage("star/cadmodeler/icons/notuptodate.gif");
	}
    

  /**
   * Gets the objects to display.
   *
   * @return the objects to display
   */
  public Collection<ClientServerObject> getObjectsToDisplay() {

    Vector<ClientServerObject> ret = new Vector<ClientServerObject>();

    // The null check leaves the result empty if no surfaces object is held.
    if(_internalSurfaces!=null){
      if(_internalSurfaces.getOperation().isNodePickable()){
        // The highlight surfaces come from the owning operation, not from the internal surfaces
        // object itself.
        ret.add(_internalSurfaces.getOperation().getInternalHightlightSurfaces());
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
    // SystemAction.get returns the shared instance of the action class, so every node of this kind
    // uses the same action object.
    return (SystemAction.get(EditInputSourceAndTargetSurfacesAction.class));
  }

  public DirectedMeshInternalSurfaces getInternalSurfaces(){
    return _internalSurfaces;
  }
  
}
