// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import star.common.Units;

/** A range of allowed scalar values: from a minimum (itself allowed unless the range says "greater than") to a maximum. */
public class ScalarRange
{
  public static final ScalarRange GREATER_THAN_ZERO = new ScalarRange(0.0, Double.MAX_VALUE, false);
  public static final ScalarRange GREATER_THAN_ONE = new ScalarRange(1.0, Double.MAX_VALUE, false);

  private final double _min;
  private final double _max;
  private final boolean _minAllowed;

  public ScalarRange(double min, double max)
  {
    this(min, max, true);
  }

  private ScalarRange(double min, double max, boolean minAllowed)
  {
    _min = min;
    _max = max;
    _minAllowed = minAllowed;
  }

  public ScalarRange convertOutput(Units units)
  {
    return this;
  }

  /** Whether the value lies in the range. */
  public boolean contains(double value)
  {
    return (_minAllowed ? value >= _min : value > _min) && value <= _max;
  }

  /** The range as the user reads it, e.g. "> 1.0". */
  public String toString()
  {
    return (_minAllowed ? ">= " : "> ") + _min + (_max < Double.MAX_VALUE ? " and <= " + _max : "");
  }
}
