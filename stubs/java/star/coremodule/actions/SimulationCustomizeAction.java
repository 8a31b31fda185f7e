// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.actions;

import java.util.Collection;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

/** The host's "Edit..." action: opens the customizer of the selected object (none in the stand-in). */
public class SimulationCustomizeAction extends CallableSystemAction
{
  public SimulationCustomizeAction()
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

  /** The stand-in has no customizers: nothing to open. */
  public void performAction()
  {
  }

  /** The selected objects of the given class (a HashSet). */
  public <T> Collection<T> lookupObjects(Class<T> type)
  {
    return ActionContext.lookupObjects(type);
  }
}
