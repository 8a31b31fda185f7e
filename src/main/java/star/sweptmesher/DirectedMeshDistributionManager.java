package star.sweptmesher;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectVectorArg;
import star.base.neo.NeoProperty;
import star.locale.annotation.StarBean;

/**
 * Manager class for the volume distributions of a Directed Mesh operation.
 */
@StarBean(display = "Volume Distributions", hint = "Layers of the volume mesh along the sweep")
public class DirectedMeshDistributionManager extends ClientServerObjectManager
{
  /**
   * Create a manager for the type of objects managed by this manager.
   *
   * This constructor is not intended for explicit call by client code,
   * but is invoked automatically when an object of this type is created.
   * @param key - Key that uniquely identifies this object and its data on the server.
   */
  public DirectedMeshDistributionManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * Returns the mesh operation in which this object exists.
   */
  public DirectedMeshOperation getOperation()
  {
    return (DirectedMeshOperation) getParent();
  }

  /**
   * Create a volume distribution on the specified part collections.
   *
   * @param partCollections the part collections
   * @return the newly created distribution
   */
  public DirectedMeshDistribution createDirectedMeshDistribution(Vector<DirectedMeshPartCollection> partCollections)
  {
    NeoProperty args = new NeoProperty();
    NeoCommandHelper.addClientServerObjectsTo(args, "PartCollections", partCollections);

    NeoJournableArgument[] argsArray = { new NeoJournalObjectVectorArg(partCollections) };

    return create(args, argsArray);
  }

  /**
   * Create a volume distribution on the specified part collections with the given stretching function.
   *
   * @param partCollections the part collections
   * @param stretchingFunction the tag of the stretching function, e.g. StretchingFunction.CONSTANT_TAG
   * @return the newly created distribution
   */
  public DirectedMeshDistribution createDirectedMeshDistribution(Vector<DirectedMeshPartCollection> partCollections,
      int stretchingFunction)
  {
    NeoProperty args = new NeoProperty();
    NeoCommandHelper.addClientServerObjectsTo(args, "PartCollections", partCollections);
    args.put("StretchingFunction", stretchingFunction);

    NeoJournableArgument[] argsArray = {
      new NeoJournalObjectVectorArg(partCollections),
      new NeoIntArg(stretchingFunction)
    };

    return create(args, argsArray);
  }

  private DirectedMeshDistribution create(NeoProperty args, NeoJournableArgument[] argsArray)
  {
    NeoProperty response = executeAndWait("CreateDirectedMeshDistribution", args);
    ClientServerObjectKey newKey = response.getObjectKey("DirectedMeshDistribution", getObjectRegistry());

    DirectedMeshDistribution distribution = (DirectedMeshDistribution) newKey.getObject();

    methodToJournal("createDirectedMeshDistribution", argsArray);

    return distribution;
  }

  /**
   * Remove the distribution whose default controls are the given ones.
   *
   * @param defaultValues the default controls of a distribution
   */
  public void removeDistributionContainingDefaultControl(DirectedMeshDefaultValuesManager defaultValues)
  {
    for (Object object : getObjects()) {
      DirectedMeshDistribution distribution = (DirectedMeshDistribution) object;
      if (distribution.getDefaultValues() == defaultValues) {
        methodToJournal("removeDistributionContainingDefaultControl", new NeoJournableArgument[] { defaultValues });
        remove(distribution);
        return;
      }
    }
  }

  public Class<? extends ClientServerObject> getManagedType()
  {
    return DirectedMeshDistribution.class;
  }
}
