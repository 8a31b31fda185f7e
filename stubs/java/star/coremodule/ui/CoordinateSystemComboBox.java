// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.ui;

import java.util.Vector;

import javax.swing.JComboBox;

import star.common.CoordinateSystem;
import star.common.Simulation;

/** A choice of the simulation's coordinate systems: the lab system, then the given ones. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CoordinateSystemComboBox extends JComboBox
{
  private final Simulation _sim;

  public CoordinateSystemComboBox(Simulation sim)
  {
    _sim = sim;
    setCoordinateSystems(new Vector<CoordinateSystem>());
  }

  /** Offers the lab coordinate system and the given ones; the lab system is selected. */
  public void setCoordinateSystems(Vector<CoordinateSystem> systems)
  {
    removeAllItems();
    CoordinateSystem lab = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
    addItem(lab);
    for (CoordinateSystem c : systems) {
      if (c != lab) {
        addItem(c);
      }
    }
    setSelectedItem(lab);
  }
}
