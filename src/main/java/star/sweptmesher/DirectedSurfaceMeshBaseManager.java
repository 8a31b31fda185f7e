/*
 * Manages the source surface meshes of a directed mesh operation. Each create method follows the
 * same steps: it packs its inputs into a NeoProperty and runs a named server command with
 * executeAndWait. It then resolves the returned object key through the object registry and casts
 * it to the expected mesh type. The call is recorded with methodToJournal, using a parallel array
 * of journable arguments that mirrors the Java parameters. Distribution work is forwarded to the
 * distribution manager of the parent operation, so the parent must be a DirectedMeshOperation.
 * Surface bookkeeping compares the operation's source surface group against the surfaces already
 * claimed by source meshes.
 */
package star.sweptmesher;

import java.util.Collection;
import java.util.List;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectVectorArg;
import star.base.neo.NeoProperty;
import star.base.neo.StringVectorArg;
import star.common.PartSurface;
import star.common.Simulation;
import star.common.StarCommandHelper;
import star.locale.annotation.StarBean;

@StarBean(display = "Source Meshes", hint = "Source meshes used in volume mesh generation")
public class DirectedSurfaceMeshBaseManager extends ClientServerObjectManager
{
  public enum SourceMeshType
  {
    PatchMesh,
    TemplateMesh,
    UseExistingMesh,
    CadTemplateMesh,
    AutomaticQuadMesh,
    AutoMesh
  }
  
  public PolygonMeshDisplayer _polygonMeshDisplayer = null;

  public DirectedSurfaceMeshBaseManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public Simulation getSimulation()
  {
    return getOperation().getSimulation();
  }

  /**
   * The cast throws ClassCastException if the parent is not a DirectedMeshOperation;
   * getSimulation, remove and both distribution helpers depend on it.
   */
  public DirectedMeshOperation getOperation()
  {
    return (DirectedMeshOperation) getParent();
  }

  /**
   * The journal entry is written only after the server command returns, so an exception from
   * execute leaves nothing journaled.
   */
  public void executeAll()
  {
    execute("ExecuteAllGuidedSurfaceMeshBase");

    methodToJournal("executeAll");
  }

  /**
   * A name not found locally is looked up in the operation's distribution manager. A
   * DirectedMeshDistribution found there is answered with its default values object rather than
   * the distribution itself. If the name is found locally, or the fallback finds nothing or some
   * other type, the call falls through to super.getObject(name).
   */
  public ClientServerObject getObject(String name)
  {
    ClientServerObject object = hasObject(name);
    if (object == null) {
      object = ((DirectedMeshOperation) getParent())
          .getDirectedMeshDistributionManager()
          .getObject(name);

      if (object != null && object instanceof DirectedMeshDistribution) {
        DirectedMeshDistribution dist = (DirectedMeshDistribution) object;
        return dist.getDefaultValues();
      }
    }
    return super.getObject(name);

  }

  /**
   * obj must also be a DirectedMeshDefaultValuesManager, or the cast throws ClassCastException
   * before anything is removed.
   */
  public void remove(DirectedSideMeshDistribution obj)
  {
    getOperation().getDirectedMeshDistributionManager().removeDistributionContainingDefaultControl(
        (DirectedMeshDefaultValuesManager) obj);
  }

  /**
   * Surfaces and the single part collection go to the server under "PartCollections", and the new
   * mesh is read back from the "GuidedPatchSourceMesh" entry of the response.
   */
  public DirectedPatchSourceMesh createPatchSourceMesh(
      Vector<PartSurface> surfaces,
      DirectedMeshPartCollection partCollection)
  {

    NeoProperty args = new NeoProperty();
    StarCommandHelper.addPartSurfacesTo(args, surfaces);
    args.put("PartCollections", partCollection);

    // Journable arguments are listed in parameter order so that the journaled call mirrors
    // createPatchSourceMesh(surfaces, partCollection).
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
                                                                   new NeoJournalObjectVectorArg(
                                                                       surfaces),
                                                                   partCollection };
    NeoProperty response = executeAndWait("CreateGuidedPatchSourceMesh", args);
    ClientServerObjectKey newMeshKey = response.getObjectKey(
        "GuidedPatchSourceMesh", getObjectRegistry());
    DirectedPatchSourceMesh patchMesh = (DirectedPatchSourceMesh) newMeshKey.getObject();
    methodToJournal("createPatchSourceMesh", argsArray);
    return patchMesh;

  }

  public DirectedUseExistingSourceMesh createUseExistingSourceMesh(
      Vector<PartSurface> surfaces,
      DirectedMeshPartCollection partCollection)
  {
    NeoProperty args = new NeoProperty();

    StarCommandHelper.addPartSurfacesTo(args, surfaces);

    // The single part collection is wrapped in a one-element vector so addClientServerObjectsTo
    // sends it as a list, as the multi-collection variants do.
    Vector pcs = new Vector();

    pcs.add(partCollection);

    NeoCommandHelper.addClientServerObjectsTo(args, "PartCollections", pcs);
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
                                                                   new NeoJournalObjectVectorArg(
                                                                       surfaces), partCollection };

    NeoProperty response = executeAndWait(
        "CreateDirectedUseExistingSourceMesh", args);
    ClientServerObjectKey newMeshKey = response.getObjectKey(
        "DirectedUseExistingSourceMesh", getObjectRegistry());
    DirectedUseExistingSourceMesh mesh = (DirectedUseExistingSourceMesh) newMeshKey.getObject();
    methodToJournal("createUseExistingSourceMesh", argsArray);

    return mesh;

  }

  /**
   * Runs the multi-create command and ignores the response, so no mesh is returned. The journal
   * name matches the two-argument overload and is told apart only by argument count.
   */
  public void createUseExistingSourceMesh(
      Collection<DirectedMeshPartCollection> partCollections)
  {
    NeoProperty args = new NeoProperty();
    Vector pcs = new Vector(partCollections);
    NeoCommandHelper.addClientServerObjectsTo(args, "PartCollections", pcs);
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] { new NeoJournalObjectVectorArg(
        partCollections) };

    executeAndWait("CreateMultipleDirectedUseExistingSourceMesh", args);
    methodToJournal("createUseExistingSourceMesh", argsArray);

  }

  /**
   * Uses the same server command as the surface-based variant but sends no surfaces. The call is
   * journaled before the response key is read, so a missing key still leaves the journal entry in
   * place.
   */
  public DirectedUseExistingSourceMesh createUseExistingSourceMeshMultiPCS(
      Collection<DirectedMeshPartCollection> partCollections)
  {
    NeoProperty args = new NeoProperty();
    Vector pcs = new Vector(partCollections);
    NeoCommandHelper.addClientServerObjectsTo(args, "PartCollections", pcs);
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] { new NeoJournalObjectVectorArg(
        partCollections) };

    NeoProperty response = executeAndWait(
        "CreateDirectedUseExistingSourceMesh", args);

    methodToJournal("createUseExistingSourceMeshMultiPCS", argsArray);
    ClientServerObjectKey newMeshKey = response.getObjectKey(
        "DirectedUseExistingSourceMesh", getObjectRegistry());
    return (DirectedUseExistingSourceMesh) newMeshKey.getObject();

  }

  public DirectedAutoSourceMesh createAutoSourceMesh(List<String> meshers,
      Collection<DirectedMeshPartCollection> partCollections)
  {
    NeoProperty args = new NeoProperty();
    // Mesher names are passed to the server as given and journaled as a StringVectorArg.
    args.put("Meshers", meshers);
    Vector pcs = new Vector(partCollections);
    NeoCommandHelper.addClientServerObjectsTo(args, "PartCollections", pcs);
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
                                                                   new StringVectorArg(
                                                                       meshers),
                                                                   new NeoJournalObjectVectorArg(
                                                                       partCollections) };

    NeoProperty response = executeAndWait("CreateDirectedAutoSourceMesh", args);
    methodToJournal("createAutoSourceMesh", argsArray);
    ClientServerObjectKey newMeshKey = response.getObjectKey(
        "DirectedAutoSourceMesh", getObjectRegistry());
    return (DirectedAutoSourceMesh) newMeshKey.getObject();

  }

  public DirectedCadTemplateSourceMesh createCadTemplateSourceMesh(
      Vector<PartSurface> surfaces, DirectedMeshPartCollection partCollection)
  {
    NeoProperty args = new NeoProperty();
    StarCommandHelper.addPartSurfacesTo(args, surfaces);
    // The part collection is stored directly under the singular key "PartCollection", not added as
    // a list.
    args.put("PartCollection", partCollection);
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
                                                                   new NeoJournalObjectVectorArg(
                                                                       surfaces), partCollection };

    NeoProperty response = executeAndWait("CreateGuidedCadTemplateSourceMesh", args);
    ClientServerObjectKey newMeshKey = response.getObjectKey(
        "GuidedCadTemplateSourceMesh", getObjectRegistry());
    DirectedCadTemplateSourceMesh mesh = (DirectedCadTemplateSourceMesh) newMeshKey.getObject();
    methodToJournal("createCadTemplateSourceMesh", argsArray);
    return mesh;
  }

  public DirectedMeshDistribution createDirectedMeshDistribution(
      Vector<DirectedMeshPartCollection> parts)
  {
    return getOperation().getDirectedMeshDistributionManager().createDirectedMeshDistribution(
        parts);
  }

  /**
   * This is the same creation call as createDirectedMeshDistribution, differing only in the
   * constant stretching tag.
   */
  public DirectedMeshDistribution createDirectedSideMeshDistribution(
      Vector<DirectedMeshPartCollection> parts)
  {
    return getOperation().getDirectedMeshDistributionManager().createDirectedMeshDistribution(
        parts, StretchingFunction.CONSTANT_TAG);
  }

  /**
   * Concatenates the part surfaces of every source mesh this manager holds. A surface shared by
   * two sources appears twice, and the result is empty when there are no sources.
   */
  public Vector<PartSurface> getUsedSourceSurfaces()
  {
    Vector<PartSurface> usedSurfaces = new Vector<PartSurface>();

    Vector<DirectedSourceSurfaceMeshBase> sources = new Vector<DirectedSourceSurfaceMeshBase>();

    sources.addAll(getObjectsOf(DirectedSourceSurfaceMeshBase.class));

    for (DirectedSourceSurfaceMeshBase source : sources) {
      usedSurfaces.addAll(source.getPartSurfaces().getObjects());
    }

    return usedSurfaces;
  }

  /**
   * The operation's source surface group minus every used surface; removeAll drops all equal
   * occurrences. Example: group {A,B,C}, with sources holding {A} and {A,C}, gives used [A,A,C]
   * and unused [B].
   */
  public Vector<PartSurface> getUnusedSourceSurfaces()
  {
    Vector<PartSurface> unusedSurfaces = new Vector<PartSurface>();
    unusedSurfaces.addAll(getOperation().getSourceSurfaceGroup().getObjects());
    unusedSurfaces.removeAll(getUsedSourceSurfaces());
    return unusedSurfaces;
  }

  public boolean validateConfigurationForPatchMeshCreation(
      DirectedMeshPartCollection partCollection,
      Vector<PartSurface> sourceSurfaces, Vector<PartSurface> targetSurfaces)
  {
    return true;
  }

  public Class<? extends ClientServerObject> getManagedType()
  {
    return DirectedSurfaceMeshBase.class;
  }

}
