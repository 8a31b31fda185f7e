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
 * Allows users to specify "Start" and "End" layer thicknesses.
 */
@StarBean(display = "Spacing", hint = "Specify Start/End layer spacing")
public class DMDefaultSpacingValuesManager extends ConditionManager implements OrderableMeshControl {
  private static final int ORDER = 20;

  /**
   * Constructor.
   * 
   * @param key ClientServerObjectKey
   */
  public DMDefaultSpacingValuesManager(ClientServerObjectKey key) {
    super(key);
  }

  /** {@inheritDoc} */
  @Override
  public int getOrder() {
    return ORDER;
  }

  /**
   * @return Boolean based on whether custom start spacing is enabled.
   */
  @StarBeanProperty(display = "Customize Start", hint = "Customize start spacing")
  public boolean getCustomizeStartSpacing() {
    return getBoolean("CustomizeStartSpacing");
  }

  /**
   * @param value Whether custom start spacing is enabled.
   */
  public void setCustomizeStartSpacing(boolean value) {
    set("CustomizeStartSpacing", value);
  }

  /**
   * @return Boolean based on whether custom end spacing is enabled.
   */
  @StarBeanProperty(display = "Customize End", hint = "Customize end spacing")
  public boolean getCustomizeEndSpacing() {
    return getBoolean("CustomizeEndSpacing");
  }

  /**
   * @param value Whether custom end spacing is enabled.
   */
  public void setCustomizeEndSpacing(boolean value) {
    set("CustomizeEndSpacing", value);
  }

  /**
   * @return {@link DMStartSpacing}
   */
  public DMStartSpacing getStartSpacing() {
    // Resolves whether or not custom start spacing is enabled. The flags only filter getChildren.
    return (DMStartSpacing) getClientServerObject("StartSpacing");
  }

  /**
   * @return {@link DMEndSpacing}
   */
  public DMEndSpacing getEndSpacing() {
    return (DMEndSpacing) getClientServerObject("EndSpacing");
  }

  /** {@inheritDoc} */
  public boolean isEmpty() {
    // Non-empty as soon as either start or end spacing is customized.
    return !getCustomizeStartSpacing() && !getCustomizeEndSpacing();
  }

  /** {@inheritDoc} */
  @Override
  public Collection<Object> getChildren() {
    // Capacity 2 for at most start and end. Start is added first, matching its lower order (5
    // versus 10).
    Collection<Object> children = new ArrayList<>(2);
    // Each child is listed only while its own flag is set. With both off, the list is empty and
    // isEmpty is true.
    if (getCustomizeStartSpacing()) {
      children.add(getStartSpacing());
    }
    if (getCustomizeEndSpacing()) {
      children.add(getEndSpacing());
    }
    return children;
  }

  /** {@inheritDoc} */
  @Override
  public String journalChild(ClientServerObject child) {

    // The start and end children are different objects, so at most one of the two checks below
    // appends.
    String j = asJournalSymbol() + ".";

    if (child == getStartSpacing())
      j += "getStartSpacing()";

    if (child == getEndSpacing())
      j += "getEndSpacing()";

    return j;
  }
}
