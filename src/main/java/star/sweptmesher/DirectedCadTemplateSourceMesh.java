package star.sweptmesher;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

/**
 * A source mesh taken from a CAD template of the source surfaces.
 */
@StarBean(display = "CAD Template Mesh", hint = "Source mesh from a CAD template of the source surfaces")
public class DirectedCadTemplateSourceMesh extends DirectedSourceSurfaceMeshBase
{
  /**
   * Creates a new instance of a DirectedCadTemplateSourceMesh in the provided scope.
   *
   * This constructor is not intended for explicit call by client code,
   * but is invoked automatically when an object of this type is created.
   * @param key - Key that uniquely identifies this object and its data on the server.
   */
  public DirectedCadTemplateSourceMesh(ClientServerObjectKey key)
  {
    super(key);
  }
}
