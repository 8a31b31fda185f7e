/*
 * Holds the part collections of a directed mesh distribution and supplies the selection filter and
 * tree model used to pick them. The filter rejects a part collection already held by another side
 * distribution in the same manager as this group's parent distribution. getFilter builds a new
 * filter on every call, and setFilter discards its argument.
 */
package star.sweptmesher;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.CollectionFilter;
import star.common.CollectionFilterProvider;
import star.common.ManagerWithFilterModel;
import star.common.Simulation;
import star.common.SimulationProvider;
import star.coremodule.ui.treeselector.SelectorModel;

public class PartCollectionGroup extends ManagerWithFilterModel<DirectedMeshPartCollection>
    implements CollectionFilterProvider<DirectedMeshPartCollection>
{

  public PartCollectionGroup(ClientServerObjectKey key)
  {
    super(key);
  }

  public Simulation getSimulation()
  {
    return ((SimulationProvider) getParent()).getSimulation();
  }

  /**
   * As an inner class, the filter reaches getParentAsDMD on the enclosing group instance.
   */
  private class PartCollectionVolumeDistributionFilter<T>
      extends
      CollectionFilter<T>
  {

    public PartCollectionVolumeDistributionFilter(Class<?>[] supportedTypes,
        PartCollectionGroup pcg)
    {
      super((Class[]) supportedTypes);
    }

    /**
     * Example: the parent distribution P has sibling side distribution S1 holding {A}. Candidate A
     * is then rejected and B is accepted. Without a parent, the list stays empty and every
     * candidate is allowed.
     */
    public boolean filterObject(Object candidate)
    {
      Vector<DirectedMeshDistribution> distributions = new Vector<DirectedMeshDistribution>();

      // Get parent DMD
      DirectedMeshDistribution parentDistribution = getParentAsDMD();
      boolean allowed = false;

      if (parentDistribution != null)
        distributions = parentDistribution.getManager().getObjectsOf(
            DirectedSideMeshDistribution.class);

      if (distributions.isEmpty())
        allowed = true;
      else {

        // A part collection already used by another side distribution is rejected
        for (DirectedMeshDistribution distribution : distributions) {
          // The parent itself is skipped so that its own part collections stay selectable.
          if (!(distribution.equals(parentDistribution))) {
            allowed = !distribution.getPartCollections().getObjects().contains(
                candidate);

            if (allowed == false)
              return false;

          }
        }
        // Reaching here means no other side distribution holds the candidate.
        allowed = true;
      }

      return allowed;

    }

  };

  public void setFilter(CollectionFilter<DirectedMeshPartCollection> v)
  {

  }

  public CollectionFilter<DirectedMeshPartCollection> getFilter()
  {
    return new PartCollectionVolumeDistributionFilter(
        new Class[] { DirectedMeshPartCollection.class }, this);
  }

  /**
   * The cast throws ClassCastException if the parent is some other non-null type.
   */
  public DirectedMeshDistribution getParentAsDMD()
  {
    return (DirectedMeshDistribution) getParent();
  }

  public SelectorModel getTreeSelectorModel()
  {
    // The one-argument model constructor registers no change observer, so this tree is rooted at
    // the simulation without live invalidation.
    return new PartCollectionTreeSelectorModel(getSimulation());
  }

  public Class<? extends ClientServerObject> getManagedType()
  {
    return DirectedMeshPartCollection.class;
  }

}
