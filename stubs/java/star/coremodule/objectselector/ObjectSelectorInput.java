// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.objectselector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.stream.Collectors;

import star.common.ManagerWithFilterModel;

/** The value of a property-sheet property that chooses objects: the objects chosen. */
public class ObjectSelectorInput
{
  private final Collection<Object> _selected;

  /** The objects of a selector descriptor, its first selection chosen. */
  public ObjectSelectorInput(SelectorDescriptor descriptor)
  {
    _selected = new ArrayList<>(descriptor.selected());
  }

  /** The objects of a group. */
  public ObjectSelectorInput(ManagerWithFilterModel<?> manager)
  {
    _selected = new ArrayList<>(manager.getObjects());
  }

  @SuppressWarnings("rawtypes")
  public Collection getSelectedInstances()
  {
    return new ArrayList<>(_selected);
  }

  /** The names of the chosen objects, as the property sheet shows them. */
  public String toString()
  {
    return _selected.stream().map(String::valueOf).collect(Collectors.joining(", "));
  }
}
