// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import star.common.Units;

/** A range of allowed scalar values. */
public class ScalarRange
{
  public static final ScalarRange GREATER_THAN_ZERO = new ScalarRange(0.0, Double.MAX_VALUE);
  public static final ScalarRange GREATER_THAN_ONE = new ScalarRange(1.0, Double.MAX_VALUE);

  private final double _min;
  private final double _max;

  public ScalarRange(double min, double max)
  {
    _min = min;
    _max = max;
  }

  public ScalarRange convertOutput(Units units)
  {
    return this;
  }

  public String toString()
  {
    return "(" + _min + ", " + _max + ")";
  }
}
