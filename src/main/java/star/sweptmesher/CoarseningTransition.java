package star.sweptmesher;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;
import star.base.neo.ScalarRange;
import star.common.BoundedScalarInput;
import star.common.BoundedScalarInputEditor;
import star.common.IntegerValue;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;
import star.common.expression.ExpressionPropertyEditor;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;
import star.locale.annotation.StarField;

/**
 * Coarsening Transition object.
 */
@StarBean(display = "Transition", hint = "Transition")
public class CoarseningTransition extends NamedObject {
  /**
   * Property key shared by the enable-flag getter and setter. Both must use this one constant so
   * they address the same server property.
   */
  public static final String ENABLE_TRANSITION = "EnableTransition";

  /**
   * Constructor.
   * 
   * @param key ClientServerObjectKey
   */
  public CoarseningTransition(ClientServerObjectKey key) {
    super(key);
  }

  /**
   * @return the {@link IntegerValue} specifying the merge ratio.
   */
  public IntegerValue getMergeRatio() {
    // Looks up the server-side child registered as "MergeRatio". The cast throws if that child is
    // not an IntegerValue.
    return (IntegerValue) getClientServerObject("MergeRatio");
  }

  /**
   * @return the {@link ScalarPhysicalQuantity} for specifying transition distance
   */
  public ScalarPhysicalQuantity getTransitionDistance() {
    return (ScalarPhysicalQuantity) getClientServerObject("TransitionDistance");
  }

  @StarField("Merge count must be greater than 1")
  private static final String INVALID_COUNT = Localizer.getField("INVALID_COUNT");

  /**
   * @return input for transition distance.
   */
  @StarBeanProperty(index = 0, display = "Distance from rotational axis",
      hint = "Distance from rotational axis where coarsening transitions will occur",
      editor = BoundedScalarInputEditor.class)
  public ScalarPhysicalQuantityInput getTransitionDistanceInput() {
    // The bound excludes zero, so the distance must be strictly positive. The range is converted
    // to the distance's current units on every call, so the bound stays in the units the user
    // sees.
    return new BoundedScalarInput(ScalarRange.GREATER_THAN_ZERO
        .convertOutput(getTransitionDistance().getUnits()), getTransitionDistance());
  }

  /**
   * Sets the distance from the rotational axis for coarsening transition to take place.
   * 
   * @param v Input defining the distance from the rotational axis for coarsening
   *        transition.
   */
  public void setTransitionDistanceInput(ScalarPhysicalQuantityInput v) {
    getTransitionDistance().setInput(v);
  }

  /**
   * @return input for merge ratio.
   */
  @StarBeanProperty(display = "Merge ratio 1 :", hint = "Number of cells to merge across the transition",
      editor = ExpressionPropertyEditor.class)
  public String getMergeRatioDefinition() {
    // Returns the expression text, not an evaluated number, so the editor shows what was typed.
    return getMergeRatio().getDefinition();
  }

  /**
   * Sets the merge ratio for the coarsening transition.
   * 
   * @param value Merge ratio.
   */
  public void setMergeRatioDefinition(String value) {
    getMergeRatio().setDefinition(value);
  }

  /**
   * @return Boolean based on whether coarsening is to be enabled.
   */
  @StarBeanProperty(display = "Enable control", hint = "Enable or disable control")
  public boolean getEnableTransition() {
    return getBoolean(ENABLE_TRANSITION);
  }

  /**
   * @param newValue Whether coarsening is to be enabled.
   */
  public void setEnableTransition(boolean newValue) {
    set(ENABLE_TRANSITION, newValue);
  }

  /**
   * @return {@link CoarseningTransitionManager} parent
   */
  public CoarseningTransitionManager getManager() {
    // Assumes a transition always lives under a CoarseningTransitionManager. Any other parent
    // makes this cast throw.
    return (CoarseningTransitionManager) getParent();
  }

  /** {@inheritDoc} */
  @Override
  public String journalChild(ClientServerObject child) {

    // The journal path for a known child is this object's symbol followed by the matching getter
    // call.
    String j = asJournalSymbol() + ".";

    // Children are compared by identity, so only the exact instances returned by the getters
    // match. Any other child falls back to NamedObject's journalling.
    if (child == this.getTransitionDistance())
      j += "getTransitionDistance()";
    else if (child == this.getMergeRatio())
      j += "getMergeRatio()";
    else
      j = super.journalChild(child);

    return j;
  }
}
