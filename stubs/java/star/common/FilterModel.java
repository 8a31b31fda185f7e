// Stand-in of the host program (plain replacement; not the real product).
package star.common;

/** The kinds of object lists a selector offers. */
public enum FilterModel
{
  DirectedMeshOperationInputPartsFilterModel,
  SourceMeshPartCollectionFilterModel,
  VolumeDistributionPartCollectionFilterModel,
  PartCustomMeshControlFilterModel,
  RotationalSweepCoarseningPartCollectionFilterModel,
  EditPartCollectionsFilterModel
}
