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
 * <p>
 * This is the field an option for target size.
 * </p>
 */
@StarBean(display = "Target Size", hint = "Specify custom Target Size")
public class DMTargetSizeOption extends ClientServerObject implements OrderableMeshControl {
  /** Target size option choices. */
  public static enum Type implements Localizable, SerializableEnum {
    /** Use Default Target size. */
    @StarField("Use Default")
    PARENT(0),

    /** Customize Target size. */
    @StarField("Specify Custom")
    CUSTOM(1);

    /**
     * PARENT is 0 and CUSTOM is 1. PARENT is the choice shown as "Use Default". Keep the codes
     * stable so stored selections keep their meaning.
     */
    private final int value;

    private final String presentationName;

    private Type(int value) {
      this.value = value;
      // The display name is looked up by constant name, so renaming PARENT or CUSTOM changes its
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

  private static final String TARGET_SIZE_ENUM_PROPERTY = "TargetSizeOption";
  /**
   * Same order 10 as DMTargetSize.
   */
  private static final int ORDER = 10;

  /**
   * Constructor.
   * 
   * @param key ClientServerObjectKey
   */
  public DMTargetSizeOption(ClientServerObjectKey key) {
    super(key);
  }

  /** {@inheritDoc} */
  @Override
  public int getOrder() {
    return ORDER;
  }

  /**
   * @return the selected target size option.
   */
  @StarBeanProperty(display = "Target Size", hint = "Specify custom Target Size")
  public DMTargetSizeOption.Type getTargetSizeOption() {
    // Reads the same key that setTargetSizeOption writes. Both go through
    // TARGET_SIZE_ENUM_PROPERTY.
    return getEnum(TARGET_SIZE_ENUM_PROPERTY,
        DMTargetSizeOption.Type.class);
  }

  /**
   * @param value the target size option to select.
   */
  public void setTargetSizeOption(DMTargetSizeOption.Type value) {
    set(TARGET_SIZE_ENUM_PROPERTY, value);
  }
}
