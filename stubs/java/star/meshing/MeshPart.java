// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import star.base.neo.ClientServerObjectKey;
import star.common.GeometryPart;

/** A part that holds meshes. */
public class MeshPart extends GeometryPart
{
  public MeshPart(ClientServerObjectKey key)
  {
    super(key);
  }

  public MeshPartDescriptionManager getDescriptions()
  {
    return (MeshPartDescriptionManager) getClientServerObject("Descriptions");
  }
}
