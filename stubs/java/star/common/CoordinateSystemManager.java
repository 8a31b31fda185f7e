// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The simulation's coordinate systems: the lab system and the local systems under it. */
public class CoordinateSystemManager
{
  private final CartesianCoordinateSystem _lab;
  private final List<CoordinateSystem> _systems = new ArrayList<>();

  CoordinateSystemManager(CartesianCoordinateSystem lab)
  {
    _lab = lab;
  }

  public CartesianCoordinateSystem getLabCoordinateSystem()
  {
    return _lab;
  }

  /** The local coordinate systems, nested ones included. */
  public Collection<CoordinateSystem> getObjectsTree()
  {
    List<CoordinateSystem> all = new ArrayList<>();
    for (CoordinateSystem c : _systems) {
      all.add(c);
      if (c instanceof CartesianCoordinateSystem) {
        all.addAll(((CartesianCoordinateSystem) c).getLocalCoordinateSystemManager().getObjectsTree());
      }
    }
    return all;
  }

  void add(CoordinateSystem system)
  {
    _systems.add(system);
  }
}
