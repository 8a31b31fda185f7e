// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import star.base.neo.ClientServerObjectKey;

public class AutoMeshOperation extends MeshOperation
{
  public AutoMeshOperation(ClientServerObjectKey key)
  {
    super(key);
  }

  public MesherManager getMeshers()
  {
    return (MesherManager) getClientServerObject("Meshers");
  }
}
