// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.actions;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

import star.base.neo.NamedObject;

/** The host's "Rename" action: asks for a new name of the selected object (in a window only). */
public class RenameObjectAction extends CallableSystemAction
{
  public RenameObjectAction()
  {
  }

  public String getName()
  {
    return ActionContext.nameOf(getClass());
  }

  public HelpCtx getHelpCtx()
  {
    return HelpCtx.DEFAULT_HELP;
  }

  /** Runs performAction() at once, on the calling thread. */
  protected boolean asynchronous()
  {
    return false;
  }

  /** Asks for the new name of the selected object and sets it; headless there is nobody to ask. */
  public void performAction()
  {
    NamedObject object = ActionContext.lookupObject(NamedObject.class);
    if (object == null || GraphicsEnvironment.isHeadless()) {
      return;
    }
    String name = JOptionPane.showInputDialog(null, "New name:", object.getPresentationName());
    if (name != null && !name.trim().isEmpty()) {
      object.setPresentationName(name.trim());
    }
  }
}
