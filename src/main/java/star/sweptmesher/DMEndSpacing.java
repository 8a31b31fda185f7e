package star.sweptmesher;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;
import star.meshing.OrderableMeshControl;
import star.meshing.PartsRelativeOrAbsoluteSize;

/**
 * Specifies the spacing at the end of the sweep extent.
 */
@StarBean(display = "End", hint = "Specifies the spacing at the end of the sweep extent.")
public class DMEndSpacing extends PartsRelativeOrAbsoluteSize implements OrderableMeshControl {

  /**
   * {@link OrderableMeshControl} order.
   */
  public static final int ORDER = 10;

  /**
   * Constructor.
   * 
   * @param key ClientServerObjectKey
   */
  public DMEndSpacing(ClientServerObjectKey key) {
    super(key);
  }

  /** {@inheritDoc} */
  @Override
  public int getOrder() {
    // Order 10 places end spacing after start spacing (5) when sorted by ControlsComparator.
    return ORDER;
  }
}
