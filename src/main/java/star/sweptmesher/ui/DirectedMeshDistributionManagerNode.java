/*
 * Wraps a distribution manager in a tree node whose only action creates a volume distribution,
 * with the base node taking the manager from the constructor.
 */
package star.sweptmesher.ui;

import java.beans.IntrospectionException;

import org.openide.util.actions.SystemAction;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectManagerNode;
import star.sweptmesher.DirectedMeshDistributionManager;
import star.sweptmesher.actions.CreateDirectedMeshDistributionAction;

/**
 * The node for a DirectedMeshDistributionManager object: offers "New Volume Distribution".
 */
public class DirectedMeshDistributionManagerNode extends ClientServerObjectManagerNode
{

  public DirectedMeshDistributionManagerNode(DirectedMeshDistributionManager dmdm) throws IntrospectionException {
    super(dmdm);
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
      SystemAction.get(CreateDirectedMeshDistributionAction.class)
    });
  }
}
