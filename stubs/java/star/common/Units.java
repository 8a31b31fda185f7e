// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import star.base.neo.IntVector;

/** A unit of a physical quantity: its name, its dimensions and its factor to SI. */
public class Units
{
  private final String _name;
  private final IntVector _dimensions;
  private final double _toSI;

  Units(String name, IntVector dimensions, double toSI)
  {
    _name = name;
    _dimensions = dimensions;
    _toSI = toSI;
  }

  public boolean compatible(Units other)
  {
    return other != null && _dimensions.equals(other._dimensions);
  }

  double toSI(double value)
  {
    return value * _toSI;
  }

  double fromSI(double value)
  {
    return value / _toSI;
  }

  public String toString()
  {
    return _name;
  }
}
