package star.sweptmesher;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;
import star.meshing.OrderableMeshControl;
import star.meshing.PartsRelativeOrAbsoluteSize;

/**
 * Specifies the spacing at the start of the sweep extent.
 */
@StarBean(display = "Start", hint = "Specifies the spacing at the start of the sweep extent.")
public class DMStartSpacing extends PartsRelativeOrAbsoluteSize implements OrderableMeshControl {
  /**
   * {@link OrderableMeshControl} order.
   */
  public static final int ORDER = 5;

  /**
   * Constructor.
   * 
   * @param key ClientServerObjectKey
   */
  public DMStartSpacing(ClientServerObjectKey key) {
    super(key);
  }

  /** {@inheritDoc} */
  @Override
  public int getOrder() {
    // Order 5 places start spacing ahead of end spacing (10) when sorted by ControlsComparator.
    return ORDER;
  }
}
