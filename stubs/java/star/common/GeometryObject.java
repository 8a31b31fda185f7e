// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import star.base.neo.ClientServerObjectKey;

public class GeometryObject extends SimulationObject
{
  public GeometryObject(ClientServerObjectKey key)
  {
    super(key);
  }
}
