// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.UserException;

/** A physical quantity: a value (property "Value") in SI units. */
public class ScalarPhysicalQuantity extends ClientServerObject
{
  public ScalarPhysicalQuantity(ClientServerObjectKey key)
  {
    super(key);
  }

  public Units getUnits()
  {
    Dimensions d = new Dimensions();
    d.setLength(1);
    return getSimulation().getUnitsManager().getPreferredUnits(d.getDimensions());
  }

  public double getValue()
  {
    return getDouble("Value");
  }

  /** Sets the value; a bounded input's value outside its range is refused and the old value stays. */
  public void setInput(ScalarPhysicalQuantityInput input)
  {
    if (input instanceof BoundedScalarInput && !((BoundedScalarInput) input)._range.contains(input._value)) {
      throw new UserException("Value must be " + ((BoundedScalarInput) input)._range + ", not " + input._value);
    }
    set("Value", input._value);
  }
}
