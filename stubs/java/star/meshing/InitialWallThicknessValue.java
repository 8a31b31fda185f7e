// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

public class InitialWallThicknessValue extends ClientServerObject
{
  public InitialWallThicknessValue(ClientServerObjectKey key)
  {
    super(key);
  }

  public ScalarPhysicalQuantity getSpacingSize()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("SpacingSize");
  }
}
