// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import star.base.neo.IntVector;

/** The units the user prefers: SI (metres for lengths). */
public class UnitsManager
{
  UnitsManager()
  {
  }

  public Units getPreferredUnits(IntVector dimensions)
  {
    String name = dimensions.stream().allMatch(d -> d == 0) ? "" : "m";
    return new Units(name, dimensions);
  }
}
