package star.sweptmesher;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ScalarRange;
import star.common.BoundedScalarInput;
import star.common.ScalarPhysicalQuantity;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;
import star.locale.annotation.StarField;
import star.meshing.OrderableMeshControl;

/**
 * Defines the base size.
 */
@StarBean(display = "Base Size", hint = "Base size in Directed Meshing")
public class DMBaseSize extends ClientServerObject implements OrderableMeshControl {
  /**
   * Sort position among ordered mesh controls. With ControlsComparator sorting ascending, 5 puts
   * base size ahead of growth rate (15) and curvature (25).
   */
  private static final int ORDER = 5;

  /**
   * Constructor.
   * 
   * @param key ClientServerObjectKey
   */
  public DMBaseSize(ClientServerObjectKey key) {
    super(key);
  }

  /** {@inheritDoc} */
  @Override
  public int getOrder() {
    return ORDER;
  }

  /**
   * @return ScalarPhysicalQuantity specifying Size.
   */
  public ScalarPhysicalQuantity getSize() {
    return (ScalarPhysicalQuantity) getClientServerObject("Size");
  }

  /**
   * The minimum matches the 1e-8 in the message below. The maximum is the largest double, so in
   * practice only the minimum constrains input.
   */
  private final ScalarRange sizeRange = new ScalarRange(1.0E-8, Double.MAX_VALUE);

  @StarField("Size must be >= 1e-8")
  private static final String INVALID_SIZE = Localizer.getField("INVALID_SIZE");

  /**
   * @return BoundedScalarInput specifying Size.
   */
  @StarBeanProperty(display = "Base Size", hint = "Base size in Directed Meshing")
  public BoundedScalarInput getSizeInput() {
    // The range is converted into the size's current units on each call, so a units change is
    // reflected in the bound.
    return new BoundedScalarInput(
        this.sizeRange.convertOutput(this.getSize().getUnits()), this.getSize());
  }

  /**
   * Sets the size for the base.
   * 
   * @param v An expression used to define the size for the base.
   */
  public void setSizeInput(BoundedScalarInput v) {
    getSize().setInput(v);
  }

  /** {@inheritDoc} */
  @Override
  public String journalChild(ClientServerObject child) {

    // Produces "<symbol>.getSize()" for the size child.
    String j = asJournalSymbol() + ".";

    if (child == getSize())
      j += "getSize()";

    return j;
  }
}
