// Stand-in of the host program (plain replacement; not the real product).
package star.meshing.ui;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/** A titled task pane of the mesh editor (dragging and collapsing are the host's; not here). */
public class DNDTaskPane extends JPanel
{
  private String _title = "";

  public DNDTaskPane()
  {
  }

  /** Sets the title shown in the pane's border. */
  public void setTitle(String title)
  {
    _title = title;
    setBorder(BorderFactory.createTitledBorder(title));
  }

  /** The key under which the host keeps the pane's layout: its title. */
  public String getPersistenceKey()
  {
    return _title;
  }
}
