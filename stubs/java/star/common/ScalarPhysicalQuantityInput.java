// Stand-in of the host program (plain replacement; not the real product).
package star.common;

/** A value for a physical quantity, as edited in the property sheet. */
public class ScalarPhysicalQuantityInput
{
  final double _value;

  ScalarPhysicalQuantityInput(double value)
  {
    _value = value;
  }

  public String toString()
  {
    return String.valueOf(_value);
  }
}
