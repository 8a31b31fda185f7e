// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import star.base.neo.ClientServerObjectKey;

/** (r, theta, phi): theta the azimuth, phi the angle from the z axis, in radians. */
public class SphericalCoordinateSystem extends CoordinateSystem
{
  public SphericalCoordinateSystem(ClientServerObjectKey key)
  {
    super(key);
  }

  public Vector3 transformCoordinate(Vector3 c)
  {
    return new Vector3(c.x * Math.sin(c.z) * Math.cos(c.y), c.x * Math.sin(c.z) * Math.sin(c.y),
        c.x * Math.cos(c.z));
  }

  public Vector3 transformLabCoordinate(Vector3 c)
  {
    double r = Math.sqrt(c.x * c.x + c.y * c.y + c.z * c.z);
    return new Vector3(r, Math.atan2(c.y, c.x), r == 0 ? 0 : Math.acos(c.z / r));
  }
}
