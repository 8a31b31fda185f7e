// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.actions;

import star.coremodule.ui.BasicDialog;

/** An action that shows a dialog for the selected objects. */
public abstract class DialogAction extends HostAction
{
  public DialogAction()
  {
  }

  /** Shows the dialog of createDialog() for the simulation of the selected objects. */
  public void performAction()
  {
    createDialog().show(ActionContext.activeProcessObject());
  }

  protected abstract BasicDialog createDialog();
}
