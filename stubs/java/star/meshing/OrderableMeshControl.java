// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

/** A mesh control shown in a fixed order among its siblings. */
public interface OrderableMeshControl
{
  int getOrder();
}
