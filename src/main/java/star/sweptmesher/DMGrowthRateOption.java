package star.sweptmesher;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.Localizable;
import star.base.neo.SerializableEnum;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;
import star.locale.annotation.StarField;
import star.meshing.OrderableMeshControl;

/**
 * Chooses between the default and a custom growth rate. The choice is stored as an enum under
 * "GrowthRateOption".
 */
@StarBean(display = "Growth Rate", hint = "Growth rate of layer thickness")
public class DMGrowthRateOption extends ClientServerObject implements OrderableMeshControl {
  /** Growth rate option choices. */
  public static enum Type implements Localizable, SerializableEnum {
    /** Default Growth rate */
    @StarField("Use Default")
    USE_DEFAULT(0),

    /** Customize Growth rate. */
    @StarField("Specify Custom")
    SPECIFY_CUSTOM(1);

    /**
     * Codes 0 and 1 follow declaration order. Keep them stable so stored selections keep their
     * meaning.
     */
    private final int value;

    private final String presentationName;

    private Type(int value) {
      this.value = value;
      // The display name is looked up by constant name, so renaming a constant changes its
      // localization key.
      this.presentationName = Localizer.getField(this.name());
    }

    /**
     * The value of the option ({@code int})
     */
    public int getValue() {
      return this.value;
    }

    /**
     * The presentable name of the option ({@code String})
     */
    public String getPresentationName() {
      return this.presentationName;
    }
  }

  private static final String GROWTH_RATE_ENUM_PROPERTY = "GrowthRateOption";
  /**
   * Shares order 10 with DMTargetSize and DMTargetSizeOption.
   */
  private static final int ORDER = 10;

  /**
   * Constructor.
   * 
   * @param key ClientServerObjectKey
   */
  public DMGrowthRateOption(ClientServerObjectKey key) {
    super(key);
  }

  /** {@inheritDoc} */
  @Override
  public int getOrder() {
    return ORDER;
  }

  /**
   * @return the selected growth rate option.
   */
  @StarBeanProperty(display = "Growth Rate", hint = "Growth rate of layer thickness")
  public DMGrowthRateOption.Type getGrowthRateOption() {
    // Reads the same key that setGrowthRateOption writes.
    return getEnum(GROWTH_RATE_ENUM_PROPERTY,
        DMGrowthRateOption.Type.class);
  }

  /**
   * @param value the growth rate option to select.
   */
  public void setGrowthRateOption(DMGrowthRateOption.Type value) {
    set(GROWTH_RATE_ENUM_PROPERTY, value);
  }
}
