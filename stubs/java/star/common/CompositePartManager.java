// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import java.util.Collection;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/** A list of parts: the simulation's parts, or a composite part's child parts. */
public class CompositePartManager extends ClientServerObjectManager<GeometryPart>
{
  public CompositePartManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public Collection<GeometryPart> getParts()
  {
    return getObjects();
  }
}
