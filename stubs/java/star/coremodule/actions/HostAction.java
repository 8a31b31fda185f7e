// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.actions;

import java.util.Collection;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

/**
 * The common part of the host's actions: the name from @StarAction, and the selected objects, read from
 * the activated nodes. performAction() runs at once, on the calling thread.
 */
public abstract class HostAction extends CallableSystemAction
{
  public String getName()
  {
    return ActionContext.nameOf(getClass());
  }

  public HelpCtx getHelpCtx()
  {
    return HelpCtx.DEFAULT_HELP;
  }

  protected boolean asynchronous()
  {
    return false;
  }

  /** The first selected object of the given class, null when none. */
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
