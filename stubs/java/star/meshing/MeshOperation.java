// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;
import star.common.GeometryObjectGroup;

/** An operation of the meshing pipeline; its input parts are its named child "InputGeometryObjects". */
public class MeshOperation extends NamedObject
{
  public MeshOperation(ClientServerObjectKey key)
  {
    super(key);
  }

  public boolean isDirty()
  {
    return getBoolean("IsDirty");
  }

  public boolean isExecuteEnabled(boolean checkInput)
  {
    return !checkInput || !getInputGeometryObjects().isEmpty();
  }

  public GeometryObjectGroup getInputGeometryObjects()
  {
    return (GeometryObjectGroup) getClientServerObject("InputGeometryObjects");
  }
}
