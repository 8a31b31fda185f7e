// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.objectselector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.stream.Collectors;

import star.common.ManagerWithFilterModel;

/** The value of a property-sheet property that chooses objects: the objects chosen, and what they are chosen from. */
public class ObjectSelectorInput
{
  final SelectorDescriptor _descriptor;
  private final Collection<Object> _selected;

  /** The objects of a selector descriptor, its first selection chosen. */
  public ObjectSelectorInput(SelectorDescriptor descriptor)
  {
    this(descriptor, descriptor.selected());
  }

  /** The objects of a group (to show; nothing to choose from). */
  public ObjectSelectorInput(ManagerWithFilterModel<?> manager)
  {
    this(null, manager.getObjects());
  }

  /** The objects chosen from what the descriptor offers. */
  ObjectSelectorInput(SelectorDescriptor descriptor, Collection<?> selected)
  {
    _descriptor = descriptor;
    _selected = new ArrayList<>(selected);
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
