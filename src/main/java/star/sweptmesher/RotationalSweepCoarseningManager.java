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

@StarBean(display = "Rotational Sweep Coarsening", hint = "Coarsening to improve mesh quality of rotational parts")
public class RotationalSweepCoarseningManager
	extends ClientServerObjectManager
{
	//@hidden
	public RotationalSweepCoarseningManager(ClientServerObjectKey key)
	{
		super(key);
	}

  /**
   * Returns the simulation in which this object exists
   */
	//@cmex
  public Simulation getSimulation()
  {
    return this.getOperation().getSimulation();
  }

  /**
   * Returns the mesh operation in which this object exists.
   */
	//@cmex
	public DirectedMeshOperation getOperation()
  {
    // The cast assumes the parent is always a DirectedMeshOperation.
    return (DirectedMeshOperation) getParent();
  }

  /**
   * Create a mesh-coarsening based on the specified list of part collections.
   *
   * @param parts a collection of part collections
	 *
   * @return the newly created coarsening object
   */
  //@epic(name = "DirectedMeshMeshCoarsening")
  public RotationalSweepCoarsening createRotationalSweepCoarsening(Collection<DirectedMeshPartCollection> parts)
  {
    NeoProperty args = new NeoProperty();
    // The collection is copied into a raw Vector for the command helper. The journal argument
    // keeps the caller's original collection.
    Vector pcs = new Vector(parts);
    NeoCommandHelper.addClientServerObjectsTo(args, "PartCollections", pcs);

		NeoJournableArgument[] argsArray =
    {
      new NeoJournalObjectVectorArg(parts)
    };

    // Blocks until the server command finishes. The new object's key is read from the response
    // under "RotationalSweepCoarsening".
    NeoProperty response = executeAndWait("CreateRotationalSweepCoarsening", args);
    ClientServerObjectKey newKey = response.getObjectKey("RotationalSweepCoarsening", getObjectRegistry());

		RotationalSweepCoarsening coarsening = (RotationalSweepCoarsening)newKey.getObject();

    // Journaling comes after creation and lookup. If either of them throws, nothing is journaled.
    methodToJournal("createRotationalSweepCoarsening", argsArray);

    return coarsening;
  }

	//@skip
  public Class<? extends ClientServerObject> getManagedType()
  {
    return RotationalSweepCoarsening.class;
  }

}
