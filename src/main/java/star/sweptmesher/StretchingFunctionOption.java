package star.sweptmesher;

import star.annotation.Internal;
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

@StarBean(display = "Stretching Function", hint = "Specifies stretching function the parts.")
public class StretchingFunctionOption
  extends EnumeratedOption<StretchingFunctionOption.Type>
	implements OrderableMeshControl
{
	/**
	 * Equal to the simple class name of this option.
	 */
	static final public String ENABLED_TAG = "StretchingFunctionOption";

	/**
	 * The deprecated ints mirror Type.getValue(): PARENT 0, CUSTOM 1. Keep them in step with the
	 * enum.
	 */
	@Deprecated
	//@hidden
	/**
	 * Use StretchingFunctionOption.Type.PARENT instead.
	 */
	public static final int PARENT = 0;
	@Deprecated
	//@hidden
	/**
	 * Use StretchingFunctionOption.Type.CUSTOM instead.
	 */
	public static final int CUSTOM = 1;

  //@hidden
  /**
   * This is the order associated with this option. Only make
   * this visible if it defines a new order only used by this
   * option. The individual options themselves have their own
   * orders if you want to consolidate the ordering of your options these
   * are what you should use.
   */
  @Internal
  public static final int ORDER = 20;

  //@hidden
  public StretchingFunctionOption(ClientServerObjectKey key)
  {
    super(key);
  }

  public static enum Type implements Localizable, SerializableEnum
  {
    /** Parent */
    @StarField(value = "Use Auto Computed Value")
    PARENT(0),

    /** Custom */
    @StarField(value = "Specify Custom Value")
    CUSTOM(1);

    /**
     * Creates a new enum with its integer value.
     */
    private Type(int value)
    {
      // This integer is the serialized value. Reordering or renumbering the constants changes what
      // is stored.
      this.value = value;
      this.presentationName = Localizer.getField(name());
    }

    public int getValue()
    {
      return value;
    }

    public String getPresentationName()
    {
      return presentationName;
    }

    private final int value;
    private final String presentationName;
  }

	@StarBeanProperty(display = "Stretching Method ", hint = "Stretching Function on parts.")
	@Override
  public EnumeratedOptionInput<Type> getSelectedInput()
  {
    // Overridden only to attach the bean property annotation; the behaviour is the parent's.
    return super.getSelectedInput();
  }

  //@skip @hidden
  @Override
  public int getOrder()
  {
    // Returns 20, the same order StretchingFunction.getOrder reports.
    return ORDER;
  }
}
