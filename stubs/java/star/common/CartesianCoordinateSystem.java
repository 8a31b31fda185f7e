// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import star.base.neo.ClientServerObjectKey;

public class CartesianCoordinateSystem extends CoordinateSystem
{
  private final CoordinateSystemManager _local = new CoordinateSystemManager(null);

  public CartesianCoordinateSystem(ClientServerObjectKey key)
  {
    super(key);
  }

  public CoordinateSystemManager getLocalCoordinateSystemManager()
  {
    return _local;
  }
}
