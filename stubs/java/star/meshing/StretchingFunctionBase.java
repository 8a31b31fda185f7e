// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** A distribution of points along a line: which function (property "Selected") and its values. */
public class StretchingFunctionBase extends ClientServerObject
{
  public static final int CONSTANT_TAG = 0;

  public StretchingFunctionBase(ClientServerObjectKey key)
  {
    super(key);
  }

  public int getSelected()
  {
    return getInt("Selected");
  }

  public void setSelected(int tag)
  {
    set("Selected", tag);
  }

  public OneSidedDistributionValues getOneSidedValuesDistributionValues()
  {
    return (OneSidedDistributionValues) getClientServerObject("OneSidedDistributionValues");
  }

  public TwoSidedDistributionValues getTwoSidedValues()
  {
    return (TwoSidedDistributionValues) getClientServerObject("TwoSidedDistributionValues");
  }
}
