// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.objectselector;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

/**
 * A list of the objects a descriptor offers, selected at first as the descriptor says; single or
 * multiple selection as the descriptor says.
 */
public class ObjectSelector extends JPanel
{
  private final JList<Object> _list;
  private final List<SelectionListener> _listeners = new ArrayList<>();

  public ObjectSelector(SelectorDescriptor descriptor)
  {
    super(new BorderLayout());
    List<Object> candidates = descriptor.candidates();
    _list = new JList<>(candidates.toArray());
    _list.setSelectionMode(descriptor.isMultiSelect()
        ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
    List<Integer> indices = new ArrayList<>();
    for (Object o : descriptor.selected()) {
      int i = candidates.indexOf(o);
      if (i >= 0 && (descriptor.isMultiSelect() || indices.isEmpty())) {
        indices.add(i);
      }
    }
    _list.setSelectedIndices(indices.stream().mapToInt(Integer::intValue).toArray());
    _list.addListSelectionListener(e -> {
      if (!e.getValueIsAdjusting()) {
        SelectionEvent event = new SelectionEvent(this);
        for (SelectionListener l : new ArrayList<>(_listeners)) {
          l.selectionChanged(event);
        }
      }
    });
    add(_list, BorderLayout.CENTER);
  }

  /** The selected objects. */
  public List<?> getSelected()
  {
    return _list.getSelectedValuesList();
  }

  public void addSelectionListener(SelectionListener listener)
  {
    _listeners.add(listener);
  }
}
