// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** A mesh held by a mesh part; its named reference "Source" says what made it. */
public class MeshPartDescription extends ClientServerObject
{
  public MeshPartDescription(ClientServerObjectKey key)
  {
    super(key);
  }
}
