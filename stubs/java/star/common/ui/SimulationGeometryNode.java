// Stand-in of the host program (plain replacement; not the real product).
package star.common.ui;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.Collection;

import star.common.CompositePartManager;
import star.common.Simulation;
import star.coremodule.StarBeanNode;
import star.meshing.MeshOperationManager;

/** The "Geometry" node of the simulation tree: its children are the parts ("Parts") and "Operations". */
public class SimulationGeometryNode extends StarBeanNode
{
  private final Simulation _simulation;

  /** Made by the simulation's view. */
  public SimulationGeometryNode(Simulation simulation) throws IntrospectionException
  {
    super(simulation);
    _simulation = simulation;
    setName("Geometry");
    setDisplayName("Geometry");
  }

  @Override
  protected Collection<Object> getChildrenKeys()
  {
    Collection<Object> keys = new ArrayList<>();
    keys.add(_simulation.get(CompositePartManager.class));
    keys.add(_simulation.get(MeshOperationManager.class));
    return keys;
  }
}
