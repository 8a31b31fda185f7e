package star.sweptmesher;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.Localizable;
import star.base.neo.SerializableEnum;
import star.common.EnumeratedOption;
import star.common.EnumeratedOptionInput;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;
import star.locale.annotation.StarField;
import star.meshing.OrderableMeshControl;

/**
 * <p>
 * This is the field an option for curvature.
 * </p>
 */
@StarBean(display = "Curvature", hint = "Layer thickness based on curvature")
public class DMCurvatureOption extends EnumeratedOption<DMCurvatureOption.Type> implements OrderableMeshControl {
  /** Curvature option choices. */
  public enum Type implements Localizable, SerializableEnum {
    /** Use the default curvature. */
    @StarField("Use Default")
    USE_DEFAULT(0),

    /** Specify a custom curvature. */
    @StarField("Specify Custom")
    SPECIFY_CUSTOM(1),

    /** Disable curvature. */
    @StarField("Disable")
    DISABLE(2);

    /**
     * Integer codes 0, 1 and 2 follow declaration order. Keep existing codes unchanged when adding
     * choices so stored selections still map to the same option.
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

  private static final String CURVATURE_ENUM_PROPERTY = "CurvatureOption";
  /**
   * Same order 25 as DMCurvature, so the two sort side by side.
   */
  private static final int ORDER = 25;

  public DMCurvatureOption(ClientServerObjectKey key) {
    super(key);
  }

  /** {@inheritDoc} */
  @Override
  public int getOrder() {
    return ORDER;
  }

  /** {@inheritDoc} */
  @Override
  @StarBeanProperty(display = "Curvature", hint = "Layer thickness based on curvature")
  public EnumeratedOptionInput<DMCurvatureOption.Type> getSelectedInput() {
    // Overridden only to attach the bean property annotation. The behaviour is the inherited one.
    return super.getSelectedInput();
  }
}
