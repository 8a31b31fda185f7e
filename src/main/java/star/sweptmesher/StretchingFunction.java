/*
 * Exposes the distribution settings of a stretching function. The stretch value and the thickness
 * ratio are read and written through the one-sided distribution values, and each write is checked
 * first. The wall thickness is read from the one-sided values, the source and target spacings from
 * the two-sided values, and the reported order is a fixed constant.
 */
package star.sweptmesher;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.UserException;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.meshing.OneSidedDistributionValues;
import star.meshing.StretchingFunctionBase;

@StarBean(display = "Stretching Function",
          hint = "Specify stretching method for volume distribution")
public class StretchingFunction extends StretchingFunctionBase
{
  private static final int ORDER = 20;

  //@hidden
  public StretchingFunction(ClientServerObjectKey key)
  {
    super(key);
  }

  @Deprecated
  //@skip
  public OneSidedDistributionValues getOneSidedValues()
  {
    return (OneSidedDistributionValues) getClientServerObject("OneSidedDistributionValues");
  }

  public int getOrder()
  {
    return ORDER;
  }

  @StarField("Stretching must be greater than 1.0")
  private static final String INVALID_STRETCHING = Localizer.getField("INVALID_STRETCHING");
  public double getStretchValue()
  {
    return getOneSidedValuesDistributionValues().getStretchValue().getStretch();
  }

  public void setStretchValue(double value)
  {
    // 1.0 passes, while 0.99 throws a UserException with the localized message and leaves the
    // stored stretch unchanged.
    if (value < 1.0)
    {
      throw new UserException(INVALID_STRETCHING);
    }
    getOneSidedValuesDistributionValues().getStretchValue().setStretch(value);
  }

  @StarField("Thickness ratio must be greater than 0.0")
  private static final String INVALID_THICKNESS_RATIO =
    Localizer.getField("INVALID_THICKNESS_RATIO");
  /**
   * Gets thickness ratio used to specify an auto-scaling thickness.
   *
   * This function returns the thickness ratio used for the post layer distibution calculation.
   *
   * @return the thickness ratio.
   */
  public double getThicknessRatio()
  {
    return getOneSidedValuesDistributionValues().getThicknessRatioValue().getThicknessRatio();
  }

  public void setThicknessRatio(double value)
  {
    // Zero and negative ratios throw before anything is written; any positive value, such as 0.5,
    // is stored.
    if (value <= 0.0)
    {
      throw new UserException(INVALID_THICKNESS_RATIO);
    }
    getOneSidedValuesDistributionValues().getThicknessRatioValue().setThicknessRatio(value);
  }

  public double getWallThickness()
  {
    return getOneSidedValuesDistributionValues().getInitialWallThickness().getSpacingSize().getValue();
  }

  @Deprecated
  //@skip
  public void setWallThickness(double value)
  {
    // None
  }

  public double getSpacingSource()
  {
    // The source and target spacings come from the two-sided values, unlike the other quantities
    // in this class, which come from the one-sided values.
    return  getTwoSidedValues().getSpacingAtSource().getValue();
  }

  @Deprecated
  //@skip
  public void setSpacingSource(double value)
  {
    // None
  }

  public double getSpacingTarget()
  {
    return  getTwoSidedValues().getSpacingAtTarget().getValue();
  }

  @Deprecated
  //@skip
  public void setSpacingTarget(double value)
  {
    //None
  }
}
