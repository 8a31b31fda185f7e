// Stand-in of the host program (plain replacement; not the real product).
package star.meshing.actions;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

import star.locale.annotation.StarAction;

/** The host's generic "Execute" action of a mesh operation (the plug-in's nodes use their own). */
public class ExecuteMeshOperationAction extends CallableSystemAction
{
  public String getName()
  {
    StarAction a = getClass().getAnnotation(StarAction.class);
    return a != null && !a.display().isEmpty() ? a.display() : getClass().getSimpleName();
  }

  public HelpCtx getHelpCtx()
  {
    return HelpCtx.DEFAULT_HELP;
  }

  protected boolean asynchronous()
  {
    return false;
  }

  /** Nothing the stand-in can do. */
  public void performAction()
  {
  }
}
