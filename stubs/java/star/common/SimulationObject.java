// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

public class SimulationObject extends NamedObject
{
  public SimulationObject(ClientServerObjectKey key)
  {
    super(key);
  }
}
