// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import java.util.Collection;

import star.base.neo.ClientServerObjectKey;

/** A part; its surfaces are the objects of its named child "PartSurfaces". */
public class GeometryPart extends GeometryObject
{
  public GeometryPart(ClientServerObjectKey key)
  {
    super(key);
  }

  public Collection<PartSurface> getPartSurfaces()
  {
    return ((PartSurfaceGroup) getClientServerObject("PartSurfaces")).getObjects();
  }
}
