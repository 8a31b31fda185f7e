// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** How a stretching function grades its points (child "StretchingMode" of the function). */
public class StretchingMode extends ClientServerObject
{
  public StretchingMode(ClientServerObjectKey key)
  {
    super(key);
  }
}
