// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/** A combo box whose items are set as a list. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class NeoComboBox extends JComboBox
{
  public NeoComboBox()
  {
    super();
  }

  /** Replaces the items; the first one becomes selected. */
  public void setItems(List<?> items)
  {
    setModel(new DefaultComboBoxModel(items.toArray()));
  }
}
