// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** What makes mesh part descriptions (a mesher). */
public class MeshPartDescriptionSource extends ClientServerObject
{
  public MeshPartDescriptionSource(ClientServerObjectKey key)
  {
    super(key);
  }
}
