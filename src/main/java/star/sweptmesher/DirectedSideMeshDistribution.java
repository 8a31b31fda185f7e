package star.sweptmesher;

import star.meshing.OneSidedDistributionValues;
import star.meshing.StretchingMode;
import star.meshing.TwoSidedDistributionValues;

/**
 * To access the Mesh distribution values for mesh along the side.
 */
public interface DirectedSideMeshDistribution {

  /**
   * PartCollections on which this properties are applied.
   */
  public PartCollectionGroup getPartCollections();

  /**
   * Stretching function.
   */
  public StretchingFunction getStretchingFunction();

  /**
   * Values of the distribution.
   */
  public OneSidedDistributionValues getOneSidedValues();

  /**
   * Values of first half of the distribution.
   */
  public TwoSidedDistributionValues getTwoSidedValues();

  /**
   * describes two types of mesh grading.
   */
  public StretchingMode getStretchingMode();

  /**
   * Assign the number of layers to be grown
   *
   * @param newNumOfLayers - new number of layers
   */
  public void setNumLayers(int newNumOfLayers);
   /**
   * @param newNumOfRepetition - new number of Repetition
   */
  public void setNumRepetitions(int newNumOfRepetition);

  /**
   * Get the grading ratio value
   *
   * @return double - Grading ratio value
   */
  public double getStretchValue();

  /**
   *  Set the grading ratio value.
   *
   * @param newStretchValue - New grading ratio value
   */
  public void setStretchValue(double newStretchValue);
  /**
   *  the thickness ratio value
   */
  public double getThicknessRatio();

  /**
   * @param newthicknessRatio  - New thickness ratio value
   */
  public void setThicknessRatio(double newthicknessRatio);
  /**
   *  the wall thickness value
   */
  public double getWallThickness();

  /**
   * To set the spacing on source surface for all layers
   *
   * @param thickness Required spacing value
   */
  public void setSpacingSource(double thickness);

  /**
   * @param newWallThickness  - New wall thickness value
   */
  public void setWallThickness(double newWallThickness);

  /**
   * Set object presentation name to the given string.
   *
   * @param str Name of the object
   */
  public void setPresentationName(String str);

  /**
   * Returns the object presentation name.
   *
   * @return Presentation name of the object
   */
  public String getPresentationName();

   /**
   *  the spacing value
   * @return target spacing value
   */
  public double getSpacingTarget();
  /**
   * To set the target spacing value
   *
   * @param spacing Required spacing value
   */
  public void setSpacingTarget(double spacing);
}
