// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

public class MesherBase extends NamedObject
{
  public enum MesherType
  {
    SURFACE_MESHER,
    VOLUME_MESHER
  }

  public MesherBase(ClientServerObjectKey key)
  {
    super(key);
  }
}
