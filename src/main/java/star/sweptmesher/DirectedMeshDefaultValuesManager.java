package star.sweptmesher;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * The default controls of a volume distribution (its child "DefaultValues"); the controls are its
 * children, shown under the distribution when it specifies custom mesh controls.
 */
public class DirectedMeshDefaultValuesManager extends ClientServerObject
{
  /**
   * Creates a new instance of a DirectedMeshDefaultValuesManager in the provided scope.
   *
   * This constructor is not intended for explicit call by client code,
   * but is invoked automatically when an object of this type is created.
   * @param key - Key that uniquely identifies this object and its data on the server.
   */
  public DirectedMeshDefaultValuesManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
