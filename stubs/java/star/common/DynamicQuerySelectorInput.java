// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The objects chosen for a group in the property sheet. */
public class DynamicQuerySelectorInput
{
  private final List<Object> _objects;

  public DynamicQuerySelectorInput(ManagerWithFilterModel<?> group)
  {
    _objects = new ArrayList<>(group.getObjects());
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public void applyTo(ManagerWithFilterModel<?> group)
  {
    ((ManagerWithFilterModel) group).setObjects((Collection) _objects);
  }

  public String toString()
  {
    return _objects.toString();
  }
}
