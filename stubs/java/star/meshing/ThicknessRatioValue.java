// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class ThicknessRatioValue extends ClientServerObject
{
  public ThicknessRatioValue(ClientServerObjectKey key)
  {
    super(key);
  }

  public double getThicknessRatio()
  {
    return getDouble("ThicknessRatio");
  }

  public void setThicknessRatio(double value)
  {
    set("ThicknessRatio", value);
  }
}
