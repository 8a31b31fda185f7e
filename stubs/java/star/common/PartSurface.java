// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class PartSurface extends SimulationObject
{
  public PartSurface(ClientServerObjectKey key)
  {
    super(key);
  }

  public GeometryPart getPart()
  {
    ClientServerObject p = getParent();
    while (p != null && !(p instanceof GeometryPart)) {
      p = p.getParent();
    }
    return (GeometryPart) p;
  }
}
