/*
 * Manages the PatchVertex client-server objects, telling its base manager which type it holds and
 * listing the object key of each vertex as a string.
 */
package star.sweptmesher;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.locale.annotation.StarBean;

@StarBean(display = "Patch Vertices", hint = "Manager for Patch Vertices")
public class PatchVertexManager extends ClientServerObjectManager<PatchVertex>
{
  //@hidden
  public PatchVertexManager(ClientServerObjectKey key)
  {
    super(key);
  }

  //@cmex
  //@note(expose obj key in running journal)
  public Vector<String> getObjectKeys()
  {
    // A new vector is built on each call, with one key string per object from getObjects in that
    // collection's order; an empty manager yields an empty vector.
    Vector<String> names = new Vector<String>();

    Collection<PatchVertex> objects = getObjects();
    for (PatchVertex obj : objects)
    {
      names.add(obj.getObjectKeyAsString());
    }
    return names;
  }

  //@skip
  public Class<? extends ClientServerObject>
    getManagedType()
  {
    return PatchVertex.class;
  }
}
