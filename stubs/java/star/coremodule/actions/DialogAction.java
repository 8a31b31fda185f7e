// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.actions;

import java.util.Collection;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

import star.coremodule.ui.BasicDialog;

/** An action that shows a dialog for the selected objects. */
public abstract class DialogAction extends CallableSystemAction
{
  public DialogAction()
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

  /** Shows the dialog of createDialog() for the simulation of the selected objects. */
  public void performAction()
  {
    createDialog().show(ActionContext.activeProcessObject());
  }

  protected abstract BasicDialog createDialog();

  /** The single selected object of the given class, null when none or several. */
  public <T> T lookupObject(Class<T> type)
  {
    return ActionContext.lookupObject(type);
  }

  /** The selected objects of the given class (a HashSet). */
  public <T> Collection<T> lookupObjects(Class<T> type)
  {
    return ActionContext.lookupObjects(type);
  }
}
