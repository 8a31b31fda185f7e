package star.sweptmesher;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.meshing.OneSidedDistributionValues;
import star.meshing.StretchingMode;
import star.meshing.TwoSidedDistributionValues;

/**
 * The default controls of a volume distribution (its child "DefaultValues"); the controls are its
 * children, shown under the distribution when it specifies custom mesh controls. As the distribution's
 * side mesh distribution, it reads and writes its distribution's values and its stretching function's.
 */
public class DirectedMeshDefaultValuesManager extends ClientServerObject implements DirectedSideMeshDistribution
{
  /**
   * Creates a new instance of a DirectedMeshDefaultValuesManager in the provided scope.
   *
   * This constructor is not intended for explicit call by client code,
   * but is invoked automatically when an object of this type is created.
   * @param key - Key that uniquely identifies this object and its data on the server.
   */
  public DirectedMeshDefaultValuesManager(ClientServerObjectKey key)
  {
    super(key);
  }

  private DirectedMeshDistribution getDistribution()
  {
    return (DirectedMeshDistribution) getParent();
  }

  public PartCollectionGroup getPartCollections()
  {
    return getDistribution().getPartCollections();
  }

  public StretchingFunction getStretchingFunction()
  {
    return (StretchingFunction) getClientServerObject("StretchingFunction");
  }

  public OneSidedDistributionValues getOneSidedValues()
  {
    return getStretchingFunction().getOneSidedValuesDistributionValues();
  }

  public TwoSidedDistributionValues getTwoSidedValues()
  {
    return getStretchingFunction().getTwoSidedValues();
  }

  public StretchingMode getStretchingMode()
  {
    return (StretchingMode) getStretchingFunction().getClientServerObject("StretchingMode");
  }

  public void setNumLayers(int newNumOfLayers)
  {
    getDistribution().setNumLayers(newNumOfLayers);
  }

  public void setNumRepetitions(int newNumOfRepetition)
  {
    getDistribution().setNumRepetitions(newNumOfRepetition);
  }

  public double getStretchValue()
  {
    return getStretchingFunction().getStretchValue();
  }

  public void setStretchValue(double newStretchValue)
  {
    getStretchingFunction().setStretchValue(newStretchValue);
  }

  public double getThicknessRatio()
  {
    return getStretchingFunction().getThicknessRatio();
  }

  public void setThicknessRatio(double newthicknessRatio)
  {
    getStretchingFunction().setThicknessRatio(newthicknessRatio);
  }

  public double getWallThickness()
  {
    return getStretchingFunction().getWallThickness();
  }

  public void setSpacingSource(double thickness)
  {
    getStretchingFunction().setSpacingSource(thickness);
  }

  public void setWallThickness(double newWallThickness)
  {
    getStretchingFunction().setWallThickness(newWallThickness);
  }

  public void setPresentationName(String str)
  {
    getDistribution().setPresentationName(str);
  }

  /** The name of the distribution. */
  @Override
  public String getPresentationName()
  {
    return getDistribution().getPresentationName();
  }

  public double getSpacingTarget()
  {
    return getStretchingFunction().getSpacingTarget();
  }

  public void setSpacingTarget(double spacing)
  {
    getStretchingFunction().setSpacingTarget(spacing);
  }
}
