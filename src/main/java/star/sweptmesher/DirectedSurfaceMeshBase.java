package star.sweptmesher;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;
import star.common.Simulation;
import star.common.SimulationProvider;
import star.locale.annotation.StarBean;

/**
 * A class for surface mesh generation.
 */
@StarBean(
        display = "Source Mesh",
        hint = "Source mesh used in volume mesh generation",
        visualId = "patchSourceMeshNodeIcon"
      )
public abstract class DirectedSurfaceMeshBase extends NamedObject implements SimulationProvider
{
  /**
   * Property key for the mesh validity flag. It must match the server-side property name.
   */
  public static final String IS_MESH_VALID = "IsMeshValid";

  /**
   * Initialization constructor for subclasses
   * @param key Key that uniquely identifies this object and its data on the server.
   */
  public DirectedSurfaceMeshBase(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * To get parent object
   *
   * @return surface mesh base manager instance
   */
  public DirectedSurfaceMeshBaseManager getManager()
  {
    // The cast fails if this mesh is parented by anything other than a
    // DirectedSurfaceMeshBaseManager.
    return (DirectedSurfaceMeshBaseManager) getParent();
  }

  /**
   * To get simulation object
   *
   * @return simulation object
   */
  public Simulation getSimulation()
  {
    return getManager().getSimulation();
  }
}
