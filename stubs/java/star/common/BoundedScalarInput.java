// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import star.base.neo.ScalarRange;

/** A value for a physical quantity that must lie in a range. */
public class BoundedScalarInput extends ScalarPhysicalQuantityInput
{
  final ScalarRange _range;

  public BoundedScalarInput(ScalarRange range, ScalarPhysicalQuantity quantity)
  {
    this(range, quantity.getValue());
  }

  BoundedScalarInput(ScalarRange range, double value)
  {
    super(value);
    _range = range;
  }
}
