// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class StretchFactorValue extends ClientServerObject
{
  public StretchFactorValue(ClientServerObjectKey key)
  {
    super(key);
  }

  public double getStretch()
  {
    return getDouble("Stretch");
  }

  public void setStretch(double value)
  {
    set("Stretch", value);
  }
}
