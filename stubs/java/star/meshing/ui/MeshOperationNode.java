// Stand-in of the host program (plain replacement; not the real product).
package star.meshing.ui;

import java.beans.IntrospectionException;

import star.base.neo.ui.NamedObjectNode;
import star.meshing.MeshOperation;

/** The tree node of a mesh operation. */
public class MeshOperationNode extends NamedObjectNode
{
  public MeshOperationNode(MeshOperation operation) throws IntrospectionException
  {
    super(operation);
  }
}
