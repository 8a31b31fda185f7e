// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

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

  public void setInput(ScalarPhysicalQuantityInput input)
  {
    set("Value", input._value);
  }
}
