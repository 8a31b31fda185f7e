package star.sweptmesher;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;
import star.meshing.OrderableMeshControl;
import star.meshing.PartsRelativeOrAbsoluteSize;

/**
 * Specifies the layer size that the mesher aims to achieve.
 */
@StarBean(display = "Target Size", hint = "Specifies the layer size that the mesher aims to achieve.")
public class DMTargetSize extends PartsRelativeOrAbsoluteSize implements OrderableMeshControl {
  /**
   * {@link OrderableMeshControl} order.
   */
  public static final int ORDER = 10;

  /**
   * Constructor.
   * 
   * @param key ClientServerObjectKey
   */
  public DMTargetSize(ClientServerObjectKey key) {
    super(key);
  }

  /** {@inheritDoc} */
  @Override
  public int getOrder() {
    // Shares order 10 with DMTargetSizeOption and DMGrowthRateOption.
    return ORDER;
  }
}
