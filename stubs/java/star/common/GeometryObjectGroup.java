// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import star.base.neo.ClientServerObjectKey;

public class GeometryObjectGroup extends ManagerWithFilterModel<GeometryObject>
{
  public GeometryObjectGroup(ClientServerObjectKey key)
  {
    super(key);
  }
}
