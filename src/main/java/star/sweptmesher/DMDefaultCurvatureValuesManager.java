/*
 * Groups curvature settings under a condition manager that shows its DMCurvature child only when
 * the CustomizeCurvature flag is set. When the flag is false, the manager reports itself empty and
 * lists no children. When it is true, it lists exactly the curvature child. An order of 25 places
 * it among the orderable mesh controls.
 */
package star.sweptmesher;

import java.util.ArrayList;
import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ConditionManager;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;
import star.meshing.OrderableMeshControl;

/**
 * Allows users to enable or disable custom curvature.
 */
@StarBean(display = "Curvature", hint = "Specify Curvature")
public class DMDefaultCurvatureValuesManager extends ConditionManager implements OrderableMeshControl {
  private static final int ORDER = 25;

  /**
   * Constructor.
   * 
   * @param key ClientServerObjectKey
   */
  public DMDefaultCurvatureValuesManager(ClientServerObjectKey key) {
    super(key);
  }

  /** {@inheritDoc} */
  @Override
  public int getOrder() {
    return ORDER;
  }

  /**
   * @return Whether to customize curvature
   */
  @StarBeanProperty(display = "Customize Curvature", hint = "Customize Curvature")
  public boolean getCustomizeCurvature() {
    return getBoolean("CustomizeCurvature");
  }

  /**
   * @param value Whether to customize curvature
   */
  public void setCustomizeCurvature(boolean value) {
    set("CustomizeCurvature", value);
  }

  /**
   * @return {@link DMCurvature}
   */
  public DMCurvature getCurvature() {
    return (DMCurvature) getClientServerObject("Curvature");
  }

  /** {@inheritDoc} */
  public boolean isEmpty() {
    // This reads the same flag as getChildren, so the two always agree: with the flag false,
    // isEmpty is true and zero children are returned.
    return !getCustomizeCurvature();
  }

  /** {@inheritDoc} */
  @Override
  public Collection<Object> getChildren() {
    // The capacity is 1 because at most one child, the curvature control, is ever added.
    Collection<Object> children = new ArrayList<>(1);
    if (getCustomizeCurvature()) {
      children.add(getCurvature());
    }
    return children;
  }

  /** {@inheritDoc} */
  @Override
  public String journalChild(ClientServerObject child) {

    String j = asJournalSymbol() + ".";

    // Only the curvature child gets a getter name appended after the symbol and dot.
    if (child == getCurvature())
      j += "getCurvature()";

    return j;
  }

}
