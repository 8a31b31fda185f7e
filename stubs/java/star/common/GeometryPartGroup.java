// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import star.base.neo.ClientServerObjectKey;

public class GeometryPartGroup extends ManagerWithFilterModel<GeometryPart>
{
  public GeometryPartGroup(ClientServerObjectKey key)
  {
    super(key);
  }
}
