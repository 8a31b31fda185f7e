package star.sweptmesher;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Represents the <code>Highlight Surfaces</code> of the <code>Directed Mesh Operation Node</code>.
 */
public class DMHighlightSurfaces extends ClientServerObject {

  /**
   * Constructor.
   * 
   * @param key {@link ClientServerObjectKey}
   */
  public DMHighlightSurfaces(ClientServerObjectKey key) {
    super(key);
  }

  /**
   * @return the parent {@link DirectedMeshOperation}
   */
  public DirectedMeshOperation getOperation() {
    // Assumes the parent is a DirectedMeshOperation. Any other parent makes this cast throw.
    return (DirectedMeshOperation) getParent();
  }
}
