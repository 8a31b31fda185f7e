/*
 * Wraps a volume-distribution-free custom control manager in a tree node whose only action creates
 * a part control, with the base node taking the manager from the constructor.
 */
package star.sweptmesher.ui;

import java.beans.IntrospectionException;

import org.openide.util.actions.SystemAction;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectManagerNode;
import star.sweptmesher.DirectedMeshCustomControlManager;
import star.sweptmesher.actions.CreatePartControlAction;

/**
 * The node for a DirectedMeshCustomControlManager object: offers "New Part Control".
 */
public class DirectedMeshCustomControlManagerNode extends ClientServerObjectManagerNode
{

  public DirectedMeshCustomControlManagerNode(DirectedMeshCustomControlManager dmccm) throws IntrospectionException {
    super(dmccm);
  }

  /**
   * Refuses every paste, whatever object is offered.
   */
  protected boolean canPaste( final ClientServerObject other) {
    return(false);
  }

  /**
   * The array holds one action, fetched as the shared SystemAction instance kept for its class.
   */
  protected SystemAction[] createActions()  {
    return(new SystemAction[] {
      SystemAction.get(CreatePartControlAction.class)
    });
  }
}
