// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import star.base.neo.ClientServerObjectKey;

public class MesherPartDescriptionSource extends MeshPartDescriptionSource
{
  public MesherPartDescriptionSource(ClientServerObjectKey key)
  {
    super(key);
  }
}
