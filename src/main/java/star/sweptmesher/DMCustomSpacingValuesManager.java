package star.sweptmesher;

import java.util.Comparator;

import star.base.neo.ClientServerObjectKey;
import star.common.ConditionManager;
import star.locale.annotation.StarBean;
import star.meshing.OrderableMeshControl;

/**
 * Allows users to specify "Start" and "End" layer thicknesses.
 */
@StarBean(display = "Spacing", hint = "Specify Start/End layer spacing")
public class DMCustomSpacingValuesManager extends ConditionManager implements OrderableMeshControl {
  /**
   * Order 20 places spacing after growth rate (15) and before curvature (25).
   */
  private static final int ORDER = 20;

  /**
   * Constructor.
   * 
   * @param key ClientServerObjectKey
   */
  public DMCustomSpacingValuesManager(ClientServerObjectKey key) {
    super(key);
  }

  /** {@inheritDoc} */
  public Comparator<Object> getChildrenComparator() {
    // A new comparator is created for every call. It is an inner class and holds a reference to
    // this manager.
    return new ControlsComparator();
  }

  /**
   * {@link Comparator} used to compare instances of {@link OrderableMeshControl}.
   */
  public class ControlsComparator implements Comparator<Object> {

    /**
     * Returns a negative integer, zero, or a positive integer as the first argument is less than,
     * equal to, or greater than the second.
     * 
     * @param object1 the first object to be compared.
     * @param object2 the second object to be compared.
     * 
     * @return a negative integer, zero, or a positive integer as the first argument is less than,
     *         equal to, or greater than the second.
     */
    @Override
    public int compare(Object object1, Object object2) {
      // Every child is cast to OrderableMeshControl, so a child that is not one throws
      // ClassCastException. Plain subtraction is exact for the small orders used here; for
      // example, start 5 minus end 10 gives -5, so start sorts first.
      return ((OrderableMeshControl) object1).getOrder()
          - ((OrderableMeshControl) object2).getOrder();
    }
  }

  /** {@inheritDoc} */
  @Override
  public int getOrder() {
    return ORDER;
  }

  /** {@inheritDoc} */
  public boolean isEmpty() {
    // Always reports non-empty, whatever the children.
    return false;
  }
}
