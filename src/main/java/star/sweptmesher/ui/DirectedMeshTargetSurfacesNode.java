/*
 * Presents the target surfaces of a directed mesh operation as a bean node whose one action edits
 * the source and target surface input. getObjectsToDisplay returns the operation's target
 * highlight surfaces only while the operation's nodes are pickable, and otherwise an empty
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
import star.sweptmesher.DirectedMeshTargetSurfaces;
import star.sweptmesher.actions.EditInputSourceAndTargetSurfacesAction;

public class DirectedMeshTargetSurfacesNode extends StarBeanNode implements star.common.Displayable
{
	/**
	 * Set only in the constructor.
	 */
	DirectedMeshTargetSurfaces _targetSurfaces;
	
	public DirectedMeshTargetSurfacesNode(DirectedMeshTargetSurfaces targetSurfaces) throws IntrospectionException {
	    super(targetSurfaces);
	    _targetSurfaces = targetSurfaces;
	}

  public Image getUndecoratedIcon( final int type)
  {    
    return _targetSurfaces.getIcon().getImage();
  }  

  public Image getUpToDateBadge() {
		return ImageUtilities.loadImage("star/cadmodeler/icons/notuptodate.png");
	}
    
  /**

   * Gets the objects to display.
   *
   * @return the objects to display
   */
  public Collection<ClientServerObject> getObjectsToDisplay() {

    Vector<ClientServerObject> ret = new Vector<ClientServerObject>();

    if(_targetSurfaces!=null){
      if(_targetSurfaces.getOperation().isNodePickable()){
        // The highlight surfaces are fetched from the owning operation, not from the target
        // surfaces object.
        ret.add(_targetSurfaces.getOperation().getTargetHighlightSurfaces());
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
    return new SystemAction[] { getEditAction() };
  }


  protected static SystemAction getEditAction()
  {
    // SystemAction.get returns the shared instance of the action class.
    return (SystemAction.get(EditInputSourceAndTargetSurfacesAction.class));
  }
  public DirectedMeshTargetSurfaces getTargetSurfaces(){
    return _targetSurfaces;
  }
}
