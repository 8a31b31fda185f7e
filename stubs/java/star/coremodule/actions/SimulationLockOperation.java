// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.actions;

import star.base.neo.NeoErrorManager;
import star.base.neo.UserException;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;

/**
 * Work done while the simulation is locked. execute() runs start(), performAction() and finish() on the
 * calling thread; an exception of performAction() goes to onError().
 */
public abstract class SimulationLockOperation
{
  private final SimulationProcessObject _spo;

  public SimulationLockOperation(SimulationProcessObject spo)
  {
    _spo = spo;
  }

  /** Runs the operation. */
  public void execute()
  {
    start();
    try {
      performAction();
    } catch (Exception e) {
      onError(e);
    } finally {
      finish();
    }
  }

  protected void start()
  {
  }

  protected abstract void performAction();

  protected void finish()
  {
  }

  /** Shows the error to the user. */
  protected void onError(Exception e)
  {
    NeoErrorManager.getSingleton().notify(e instanceof UserException ? (UserException) e : new UserException(String.valueOf(e)));
  }

  public Simulation getSimulation()
  {
    return _spo.getSimulation();
  }

  public SimulationProcessObject getSimulationProcessObject()
  {
    return _spo;
  }

  /** Clears a lock left behind; the stand-in holds none after execute(). */
  public static void reset(SimulationProcessObject spo)
  {
  }
}
