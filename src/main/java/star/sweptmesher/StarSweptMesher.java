/*
 * A volume mesher whose source is a named child and whose operation is its parent cast to
 * MeshOperation; the mesher type is always VOLUME_MESHER.
 */
package star.sweptmesher;

import star.base.neo.ClientServerObjectKey;
import star.meshing.MeshOperation;
import star.meshing.MesherBase;
import star.meshing.MesherPartDescriptionSource;

//@type(affinity = RESTRICTED)
public class StarSweptMesher extends MesherBase
{
  //@hidden
	public StarSweptMesher(ClientServerObjectKey key)
  {
    super(key);
  }

  //@skip
	public MesherPartDescriptionSource getSource()
  {
    return (MesherPartDescriptionSource) getClientServerObject("Source");
  }

  //@po cmex
  public MeshOperation getOperation()
  {
    return (MeshOperation) getParent();
  }

  //@skip
  public MesherType getMesherType()
  {
    return MesherType.VOLUME_MESHER;
  }
}
