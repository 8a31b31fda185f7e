// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import star.base.neo.IntVector;

/** A unit of a physical quantity (the stand-in has SI units only): its name and its dimensions. */
public class Units
{
  private final String _name;
  private final IntVector _dimensions;

  Units(String name, IntVector dimensions)
  {
    _name = name;
    _dimensions = dimensions;
  }

  public boolean compatible(Units other)
  {
    return other != null && _dimensions.equals(other._dimensions);
  }

  public String toString()
  {
    return _name;
  }
}
