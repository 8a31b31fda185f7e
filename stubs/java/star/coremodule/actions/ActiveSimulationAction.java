// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.actions;

import java.util.Collection;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

import star.coremodule.SimulationProcessObject;

/** An action on the selected objects of a running simulation. */
public abstract class ActiveSimulationAction extends CallableSystemAction
{
  public ActiveSimulationAction()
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

  /** The process object of the simulation of the selected objects. */
  public SimulationProcessObject getSimulationProcessObject()
  {
    return ActionContext.activeProcessObject();
  }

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
