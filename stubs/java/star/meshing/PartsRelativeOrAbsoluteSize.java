// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class PartsRelativeOrAbsoluteSize extends ClientServerObject
{
  public PartsRelativeOrAbsoluteSize(ClientServerObjectKey key)
  {
    super(key);
  }
}
