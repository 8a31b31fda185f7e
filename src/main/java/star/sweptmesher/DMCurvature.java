/*
 * Holds the number of points around a circle in an IntegerValue child. It can be set as a plain
 * integer, which is checked to be positive, or as an expression definition edited in the property
 * sheet. That expression is typed as a scalar, and its owner is the value's quantity. The order of
 * 25 places this control among the other orderable mesh controls. journalChild writes a getter
 * reference for that single child.
 */
package star.sweptmesher;

import star.annotation.Internal;
import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.UserException;
import star.common.FieldFunctionTypeOption;
import star.common.IntegerValue;
import star.common.expression.ExpressionEditableType;
import star.common.expression.ExpressionPropertyEditor;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;
import star.locale.annotation.StarField;
import star.meshing.OrderableMeshControl;

/**
 * Allows users to enter the number of points around a circle.
 */
@StarBean(display = "Curvature", hint = "Specify curvature through number of points around circle.")
public class DMCurvature extends ClientServerObject implements OrderableMeshControl, ExpressionEditableType {

  /**
   * {@link OrderableMeshControl} order.
   */
  public static final int ORDER = 25;

  /**
   * This one tag names the child fetched by getNumPointsAroundCircleValue and also links the bean
   * property to it, so both uses rely on the same string.
   */
  private static final String NUMPOINTSAROUNDCIRCLE_TAG = "NumPointsAroundCircle";

  /**
   * Constructor.
   * 
   * @param key ClientServerObjectKey
   */
  public DMCurvature(ClientServerObjectKey key) {
    super(key);
  }

  @StarField("Number of points around circle > 0")
  private static final String INVALID_NUMPOINTSAROUNDCIRCLE = Localizer.getField("INVALID_NUMPOINTSAROUNDCIRCLE");

  /**
   * Rejects zero and negatives before writing. For example, 0 or -3 throw UserException with the
   * localized message, while 1 or more is stored on the IntegerValue. setDefinition below has no
   * such check.
   */
  public void setNumPointsAroundCircle(int newValue) {
    if (newValue <= 0) {
      throw new UserException(INVALID_NUMPOINTSAROUNDCIRCLE);
    }
    getNumPointsAroundCircleValue().setValue(newValue);
  }

  /** {@inheritDoc} */
  @Override
  public int getOrder() {
    return ORDER;
  }

  /**
   * @return the {@link IntegerValue} specifying the Number of points around a circle.
   */
  public IntegerValue getNumPointsAroundCircleValue() {
    return (IntegerValue) getClientServerObject(NUMPOINTSAROUNDCIRCLE_TAG);
  }

  /**
   * @return expression defining the Number of points around a circle.
   */
  @StarBeanProperty(display = "# Pts/Circle", hint = "Specifies number of points around a circle.",
      editor = ExpressionPropertyEditor.class, link = NUMPOINTSAROUNDCIRCLE_TAG)
  public String getDefinition() {
    return getNumPointsAroundCircleValue().getDefinition();
  }

  /**
   * @param value Number of points around a circle.
   */
  public void setDefinition(String value) {
    getNumPointsAroundCircleValue().setDefinition(value);
  }

  /** {@inheritDoc} */
  public FieldFunctionTypeOption.Type getExpressionType() {
    // The expression editor treats the definition as a single scalar.
    return FieldFunctionTypeOption.Type.SCALAR;
  }

  /** {@inheritDoc} */
  @Internal
  public ClientServerObject getExpressionOwner(String propertyKey) {
    // Every property key maps to the same owner, the value's quantity, because this class exposes
    // only one expression.
    return getNumPointsAroundCircleValue().getQuantity();
  }

  /** {@inheritDoc} */
  @Override
  public String journalChild(ClientServerObject child) {

    // The journal reference is this object's symbol, a dot, and the getter call for the matching
    // child.
    String j = asJournalSymbol() + ".";

    if (child == getNumPointsAroundCircleValue())
      j += "getNumPointsAroundCircleValue()";

    return j;
  }
}
