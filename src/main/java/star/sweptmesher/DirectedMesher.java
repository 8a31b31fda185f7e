package star.sweptmesher;

import star.base.neo.ClientServerObjectKey;
import star.meshing.MesherBase;

/**
 * This class contains the extensions of MesherBase
 */
public class DirectedMesher extends MesherBase
{
  /**
   * Creates a new instance of a DirectedMesher in the provided scope.
   *
   * This constructor is not intended for explicit call by client code,
   * but is invoked automatically when an object of this type is created.
   * @param key - Key that uniquely identifies this object and its data on the server.
   */
  public DirectedMesher(ClientServerObjectKey key)
  {
    // Adds no state or behaviour; everything comes from MesherBase, and the key is only passed on.
    super(key);
  }
}
