// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/** A coordinate system with its origin at the lab origin; Cartesian unless a subclass says else. */
public class CoordinateSystem extends NamedObject
{
  public CoordinateSystem(ClientServerObjectKey key)
  {
    super(key);
  }

  /** Local coordinates to lab coordinates. */
  public Vector3 transformCoordinate(Vector3 local)
  {
    return new Vector3(local.x, local.y, local.z);
  }

  /** Lab coordinates to local coordinates. */
  public Vector3 transformLabCoordinate(Vector3 lab)
  {
    return new Vector3(lab.x, lab.y, lab.z);
  }
}
