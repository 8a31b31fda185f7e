// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;

import javax.swing.JList;
import javax.swing.JScrollPane;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * The property sheet's editor of a group's objects: a list of the objects it can hold, to select from. The
 * sheet writes the chosen objects once, on OK of the list's dialog (its properties ask so).
 */
public class DynamicQuerySelectorInputEditor extends PropertyEditorSupport implements ExPropertyEditor
{
  /** Nothing is taken from the sheet's environment; having one lets the sheet write on OK, as the property asks. */
  public void attachEnv(PropertyEnv env)
  {
  }

  public boolean supportsCustomEditor()
  {
    return true;
  }

  public Component getCustomEditor()
  {
    DynamicQuerySelectorInput input = (DynamicQuerySelectorInput) getValue();
    JList<Object> list = new JList<>(input.candidates().toArray());
    for (Object o : input.getObjects()) {
      int i = input.candidates().indexOf(o);
      list.addSelectionInterval(i, i);
    }
    list.addListSelectionListener(e -> {
      if (!e.getValueIsAdjusting()) {
        setValue(new DynamicQuerySelectorInput(input.getGroup(), new ArrayList<>(list.getSelectedValuesList())));
      }
    });
    return new JScrollPane(list);
  }

  public String getAsText()
  {
    return String.valueOf(getValue());
  }
}
