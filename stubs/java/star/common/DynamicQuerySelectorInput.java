// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectManager;
import star.meshing.MeshOperation;

/** The objects chosen for a group in the property sheet. */
public class DynamicQuerySelectorInput
{
  private final ManagerWithFilterModel<?> _group;
  private final List<Object> _objects;

  public DynamicQuerySelectorInput(ManagerWithFilterModel<?> group)
  {
    this(group, new ArrayList<>(group.getObjects()));
  }

  DynamicQuerySelectorInput(ManagerWithFilterModel<?> group, List<Object> objects)
  {
    _group = group;
    _objects = objects;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public void applyTo(ManagerWithFilterModel<?> group)
  {
    ((ManagerWithFilterModel) group).setObjects((Collection) _objects);
  }

  ManagerWithFilterModel<?> getGroup()
  {
    return _group;
  }

  List<Object> getObjects()
  {
    return _objects;
  }

  /**
   * The objects the group can hold: for a group of part surfaces, the surfaces of its mesh operation's
   * input parts; else the operation's part collections.
   */
  List<Object> candidates()
  {
    ClientServerObject op = _group;
    while (op != null && !(op instanceof MeshOperation)) {
      op = op.getParent();
    }
    List<Object> candidates = new ArrayList<>();
    if (op == null) {
      return candidates;
    }
    if (_group instanceof PartSurfaceGroup) {
      for (GeometryObject part : ((MeshOperation) op).getInputGeometryObjects().getObjects()) {
        candidates.addAll(((GeometryPart) part).getPartSurfaces());
      }
    } else if (op.getClientServerObject("PartCollectionManager") != null) {
      candidates.addAll(((ClientServerObjectManager<?>) op.getClientServerObject("PartCollectionManager")).getObjects());
    }
    return candidates;
  }

  public String toString()
  {
    return _objects.toString();
  }
}
