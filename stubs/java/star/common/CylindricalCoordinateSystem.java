// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import star.base.neo.ClientServerObjectKey;

/** (r, theta, z), theta in radians. */
public class CylindricalCoordinateSystem extends CoordinateSystem
{
  public CylindricalCoordinateSystem(ClientServerObjectKey key)
  {
    super(key);
  }

  public Vector3 transformCoordinate(Vector3 c)
  {
    return new Vector3(c.x * Math.cos(c.y), c.x * Math.sin(c.y), c.z);
  }

  public Vector3 transformLabCoordinate(Vector3 c)
  {
    return new Vector3(Math.hypot(c.x, c.y), Math.atan2(c.y, c.x), c.z);
  }
}
