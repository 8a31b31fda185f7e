// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class OneSidedDistributionValues extends ClientServerObject
{
  public OneSidedDistributionValues(ClientServerObjectKey key)
  {
    super(key);
  }

  public StretchFactorValue getStretchValue()
  {
    return (StretchFactorValue) getClientServerObject("StretchValue");
  }

  public ThicknessRatioValue getThicknessRatioValue()
  {
    return (ThicknessRatioValue) getClientServerObject("ThicknessRatioValue");
  }

  public InitialWallThicknessValue getInitialWallThickness()
  {
    return (InitialWallThicknessValue) getClientServerObject("InitialWallThickness");
  }
}
