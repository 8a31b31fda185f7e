// Stand-in of the host program (plain replacement; not the real product).
package star.meshing.ui;

import java.beans.IntrospectionException;

import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

import star.base.neo.ui.ClientServerObjectManagerNode;
import star.meshing.MeshOperation;
import star.meshing.MeshOperationManager;

/** The "Operations" node: the simulation's mesh operations. */
public class MeshOperationManagerNode extends ClientServerObjectManagerNode
{
  /** The plug-in's entry action ("Directed Mesh"), offered on this node and on the parts. */
  public static final String DIRECTED_MESH_ACTION = "star.sweptmesher.actions.CreateDirectedMeshOperationAction";

  public MeshOperationManagerNode(MeshOperationManager manager) throws IntrospectionException
  {
    super(manager);
    setName("Operations");
    setDisplayName("Operations");
  }

  /** The "New" menu: the plug-in's entry action, registered with the host by its class name. */
  protected SystemAction[] createActions()
  {
    return new SystemAction[] {pluginAction(DIRECTED_MESH_ACTION)};
  }

  /** The action of the class registered with the host. */
  public static SystemAction pluginAction(String className)
  {
    try {
      return SystemAction.get(Class.forName(className).asSubclass(SystemAction.class));
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Selects and expands the node of the operation in the simulation's view. */
  public void selectNodeFor(MeshOperation operation)
  {
    Node node = getChildrenNodes().getNode(operation);
    if (node != null) {
      getSimulationView().selectAndExpandNode(node);
    }
  }
}
