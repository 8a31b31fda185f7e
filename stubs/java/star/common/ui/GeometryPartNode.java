// Stand-in of the host program (plain replacement; not the real product).
package star.common.ui;

import java.beans.IntrospectionException;

import org.openide.util.actions.SystemAction;

import star.base.neo.ui.NamedObjectNode;
import star.common.GeometryPart;
import star.meshing.ui.MeshOperationManagerNode;

/** The tree node of a part: offers the plug-in's entry action "Directed Mesh" on the selected parts. */
public class GeometryPartNode extends NamedObjectNode
{
  public GeometryPartNode(GeometryPart part) throws IntrospectionException
  {
    super(part);
  }

  protected SystemAction[] createActions()
  {
    return new SystemAction[] {MeshOperationManagerNode.pluginAction(MeshOperationManagerNode.DIRECTED_MESH_ACTION)};
  }
}
