// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.actions;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import star.base.neo.NamedObject;
import star.locale.annotation.StarAction;

/** The host's "Rename" action: asks for a new name of the selected object (in a window only). */
@StarAction(display = "Rename...")
public class RenameObjectAction extends HostAction
{
  public RenameObjectAction()
  {
  }

  /** Asks for the new name of the selected object and sets it; headless there is nobody to ask. */
  public void performAction()
  {
    NamedObject object = lookupObject(NamedObject.class);
    if (object == null || GraphicsEnvironment.isHeadless()) {
      return;
    }
    String name = JOptionPane.showInputDialog(null, "New name:", object.getPresentationName());
    if (name != null && !name.trim().isEmpty()) {
      object.setPresentationName(name.trim());
    }
  }
}
