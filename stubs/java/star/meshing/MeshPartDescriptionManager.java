// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/** The meshes (descriptions) of a mesh part. */
public class MeshPartDescriptionManager extends ClientServerObjectManager<MeshPartDescription>
{
  public MeshPartDescriptionManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public MeshPartDescription hasDescriptionFromSource(MeshPartDescriptionSource source)
  {
    for (MeshPartDescription d : getObjects()) {
      if (d.getString("Source") != null && d.getString("Source").equals(source.getObjectKeyAsString())) {
        return d;
      }
    }
    return null;
  }
}
