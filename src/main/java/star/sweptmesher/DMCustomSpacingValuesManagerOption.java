package star.sweptmesher;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;
import star.meshing.OrderableMeshControl;

/**
 * Allows users to specify "Start" and "End" layer thicknesses.
 */
@StarBean(display = "Spacing", hint = "Specify Start/End layer spacing")
public class DMCustomSpacingValuesManagerOption extends ClientServerObject implements OrderableMeshControl {
  /**
   * Same order 20 as the spacing managers.
   */
  private static final int ORDER = 20;

  /**
   * Constructor.
   * 
   * @param key ClientServerObjectKey
   */
  public DMCustomSpacingValuesManagerOption(ClientServerObjectKey key) {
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
    // The property name is repeated as a literal in the setter, and both must match. The same
    // names appear in DMDefaultSpacingValuesManager.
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
    // The literal must match the one in setCustomizeEndSpacing.
    return getBoolean("CustomizeEndSpacing");
  }

  /**
   * @param value Whether custom end spacing is enabled.
   */
  public void setCustomizeEndSpacing(boolean value) {
    set("CustomizeEndSpacing", value);
  }
}
