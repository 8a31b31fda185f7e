/*
 * Tree node for the directed mesh part collection manager. It offers no actions and refuses every
 * paste.
 */
package star.sweptmesher.ui;

import java.beans.IntrospectionException;

import org.openide.util.actions.SystemAction;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectManagerNode;
import star.sweptmesher.DirectedMeshPartCollectionManager;

public class DirectedMeshPartCollectionManagerNode extends ClientServerObjectManagerNode
{

  public DirectedMeshPartCollectionManagerNode(DirectedMeshPartCollectionManager manager) throws IntrospectionException {
    super(manager);
	}

  public DirectedMeshPartCollectionManager getGuidedMeshPartCollectionManager() {
    // getBean returns the manager given to the constructor, so this cast holds.
    return (DirectedMeshPartCollectionManager)getBean();
	}

  protected boolean canPaste( final ClientServerObject other) {
		return(false);
  }

  protected SystemAction[] createActions()  {
    // An empty array leaves the context menu without entries.
    return(new SystemAction[] {
    });
  }
}
