/*
 * Stores the layer-thickness growth rate as the double property "GrowthRate" with an order of 15.
 * The value must exceed 1.0. The setter throws for anything at or below 1.0, and the getter's
 * bound annotation marks 1.0 as an excluded minimum, so the editor and the setter enforce the same
 * range.
 */
package star.sweptmesher;

import star.annotation.StarBeanBounded;
import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.UserException;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;
import star.locale.annotation.StarField;
import star.meshing.OrderableMeshControl;

/**
 * Defines the growth rate of the layer thickness.
 */
@StarBean(display = "Growth Rate", hint = "Specifies growth rate of layer thickness.")
public class DMGrowthRate extends ClientServerObject implements OrderableMeshControl {
  /**
   * {@link OrderableMeshControl} order.
   */
  private static final int ORDER = 15;

  /**
   * Constructor.
   * 
   * @param key ClientServerObjectKey
   */
  public DMGrowthRate(ClientServerObjectKey key) {
    super(key);
  }

  /** {@inheritDoc} */
  @Override
  public int getOrder() {
    return ORDER;
  }

  @StarField("Growth Rate must be > 1.0")
  private static final String INVALID_GROWTH_RATE = Localizer.getField("INVALID_GROWTH_RATE");

  /**
   * @param newValue growth rate
   */
  public void setGrowthRate(double newValue) {
    // Strict check: 1.0 itself throws UserException, while 1.2 passes and is stored. This matches
    // includeMin = false on the getter.
    if (newValue <= 1.0) {
      throw new UserException(INVALID_GROWTH_RATE);
    }
    set("GrowthRate", newValue);
  }

  /**
   * @return the growth rate of the thickness.
   */
  @StarBeanProperty(display = "Growth Rate", hint = "Specifies growth rate of layer thickness.")
  @StarBeanBounded(min = 1.0, includeMin = false)
  public double getGrowthRate() {
    // The value is read back from the same "GrowthRate" property key that the setter writes.
    return getDouble("GrowthRate");
  }
}
