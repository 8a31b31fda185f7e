// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class MesherManager extends ClientServerObjectManager
{
  public MesherManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
