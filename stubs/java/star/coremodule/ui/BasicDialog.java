// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.ui;

import star.coremodule.SimulationProcessObject;

/** A dialog the host shows for a simulation. */
public abstract class BasicDialog
{
  /** Shows the dialog for the given simulation. */
  public abstract void show(SimulationProcessObject spo);
}
