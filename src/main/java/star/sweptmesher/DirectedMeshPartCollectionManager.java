package star.sweptmesher;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectVectorArg;
import star.base.neo.NeoProperty;
import star.common.Simulation;
import star.locale.annotation.StarBean;

/**
 * Manager class for DirectedMeshPartCollection.
 */
@StarBean(
        display = "Connected Parts",
        hint = "Folder for holding connected parts"
      )
public class DirectedMeshPartCollectionManager extends ClientServerObjectManager<DirectedMeshPartCollection>
{
  /**
   * Create a manager for the type of objects managed by this manager.
   *
   * This constructor is not intended for explicit call by client code,
   * but is invoked automatically when an object of this type is created.
   *
   * @param key This information that uniquely identifies this object on the client server and its data.
   * See {@link ClientServerObjectKey}
   *
   */
  public DirectedMeshPartCollectionManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * To access the simulation associated with this manager
   *
   * @return Simulation object
   */
  public Simulation getSimulation()
  {
    // Assumes the manager's parent is a DirectedMeshOperation, otherwise ClassCastException.
    return ((DirectedMeshOperation) getParent()).getSimulation();
  }

  /**
   * Method to check if any of the part collections have volume mesh
   *
   * @param pcList - part collections
   * @return true when at least one pc has volume mesh false otherwise
   */
  public boolean anyCollectionHasVolumeMesh(Collection<DirectedMeshPartCollection> pcList)
  {
    // Stops at the first collection with a volume mesh. An empty list gives false, and each
    // collection scans its own parts.
    for(DirectedMeshPartCollection pc: pcList)
    {
      if(pc.hasVolumeMesh())
        return true;
    }

    return false;
  }

  /**
   * Method to clear volume meshes for given part collections
   *
   * @param pcList - list of part collections
   */
  public void clearVolumeMeshes(Collection<DirectedMeshPartCollection> pcList)
  {
    NeoJournableArgument[] argsArray = new NeoJournableArgument[1];

    argsArray[0] = new NeoJournalObjectVectorArg(pcList);

    // The call is journaled with the whole list as one vector argument, so replay invokes
    // clearVolumeMeshes with the same collections.
    methodToJournal("clearVolumeMeshes", argsArray);

    NeoProperty args = new NeoProperty();

    // The list is copied into a Vector, the type handed to addClientServerObjectsTo under the
    // "PartCollections" key.
    Vector<DirectedMeshPartCollection> partCollections = new Vector<>(pcList);

    NeoCommandHelper.addClientServerObjectsTo(args, "PartCollections", partCollections);

    execute("ClearVolumeMeshesFromCollections", args);
  }

  /**
   * Method to execute all directed mesh part collections
   */
  public void executeAll()
  {
    // The journal records the Java method name, while the server command below has a different
    // name.
    methodToJournal("executeAll");

    execute("ExecuteAllGuidedMeshPartCollection");
  }

  /**
   * Method to get the data type of this manager
   *
   * @return Data type
   */
  public Class<? extends ClientServerObject> getManagedType()
  {
    return DirectedMeshPartCollection.class;
  }
}
