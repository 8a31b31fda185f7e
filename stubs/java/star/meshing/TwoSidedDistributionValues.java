// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

public class TwoSidedDistributionValues extends ClientServerObject
{
  public TwoSidedDistributionValues(ClientServerObjectKey key)
  {
    super(key);
  }

  public ScalarPhysicalQuantity getSpacingAtSource()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("SpacingAtSource");
  }

  public ScalarPhysicalQuantity getSpacingAtTarget()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("SpacingAtTarget");
  }
}
