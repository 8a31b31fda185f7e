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

@StarBean(display = "Source mesh type", hint = "Choose source mesh creation type")
public class SourceMeshForUseExistingOption
  extends EnumeratedOption<SourceMeshForUseExistingOption.Type>
{
  //@hidden
  public SourceMeshForUseExistingOption(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * Get the selected source mesh type.
   *
   * Get object representing a enum representing the selected
   * source mesh type.
   */
	//@ra(cmex)
	@StarBeanProperty(display = "Type", hint = "Choose source mesh creation type")
	@Override
  public EnumeratedOptionInput<Type> getSelectedInput()
  {
    // Overridden only to carry the bean property annotation; the behaviour is the parent's.
    return super.getSelectedInput();
  }

  /**
   * Kinds of source mesh that can be used.
   */
	//@skip
  public enum Type implements Localizable, SerializableEnum
  {
    /** Contacting Volume Mesh */
    @StarField("Contacting Volume Mesh")
    CONTACTING_VOLUME_MESH(0),

    /** Triangle Mesh */
    @StarField("Triangle Mesh")
    TRAINGLE_MESH(1),

    /** Quadrilateral Mesh */
    @StarField("Quadrilateral Mesh")
    QUADRILATERAL_MESH(2);

    /**
     * Creates a new enum with its integer value.
     */
    private Type(int value)
    {
      // These integers are the serialized values. They must stay equal to the deprecated int
      // constants below: 0, 1 and 2.
      this.value = value;
      // The presentation name is looked up by the constant's name, matching its @StarField text.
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

  /**
   * The deprecated ints mirror Type.getValue(): CONTACTING_VOLUME_MESH 0, TRAINGLE_MESH 1,
   * QUADRILATERAL_MESH 2. Changing either side breaks callers that compare the two.
   */
  @Deprecated
  /**
   * Use Type.CONTACTING_VOLUME_MESH instead.
   */
  public static final int CONTACTING_VOLUME_MESH = 0;
  @Deprecated
  /**
   * Use Type.TRAINGLE_MESH instead.
   */
  public static final int TRAINGLE_MESH = 1;
  @Deprecated
  /**
   * Use Type.QUADRILATERAL_MESH instead.
   */
  public static final int QUADRILATERAL_MESH = 2;
}
