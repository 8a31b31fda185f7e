/*
 * Declares a mesher manager shown as "Meshers" that adds no behaviour of its own to the inherited
 * one.
 */
package star.sweptmesher;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;
import star.meshing.MesherManager;

/**
 * Manager class for Directed Meshers
 */
@StarBean(
        display = "Meshers",
        hint = "Directed Meshers"
      )
public class DirectedMesherManager extends MesherManager
{
  public DirectedMesherManager(ClientServerObjectKey key)
  {
    // The key identifies this object and its data on the server.
    super(key);
  }
}
