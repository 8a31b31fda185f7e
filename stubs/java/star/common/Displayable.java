// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import java.util.Collection;

import star.base.neo.ClientServerObject;

/** A tree node whose objects are shown in the scene when it is selected. */
public interface Displayable
{
  Collection<ClientServerObject> getObjectsToDisplay();
}
