package star.sweptmesher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;
import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectVectorArg;
import star.base.neo.NeoProperty;
import star.common.GeometryPart;
import star.common.PartSurface;
import star.common.PartSurfaceGroup;
import star.common.StarCommandHelper;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;
import star.meshing.MeshOperation;
import star.meshing.MeshOperationManager;
import star.sweptmesher.ui.DirectedMeshDisplayController;
import star.sweptmesher.ui.DirectedMeshOperationNode;
import star.vis.Scene;

/**
 * The Directed Mesh operation: sweeps a source surface mesh through the input parts, from the source
 * surfaces to the target surfaces, into a volume mesh. It holds the source meshes, the connected parts
 * (part collections), the volume distributions and the rotational sweep coarsenings.
 */
@StarBean(display = "Directed Mesh", hint = "Directed (swept) volume mesh of the input parts")
public class DirectedMeshOperation extends MeshOperation
{
  /**
   * This determines if internal (intermediate) surfaces are used
   */
  public static final String ENABLE_INTERNAL_SURFACES = "EnableInternalSurfaces";

  /**
   * This determines if rotational sweep coarsening is used
   */
  public static final String ENABLE_ROTATIONAL_SWEEP_COARSENING = "EnableRotationalSweepCoarsening";

  private final DirectedMeshDisplayController _displayController = new DirectedMeshDisplayController();
  private DirectedMeshOperationNode _operationNode = null;
  private DirectedPatchSourceMesh _patchSourceMesh = null;
  private Scene _scene = null;
  private boolean _isEditing = false;

  private DirectedMeshSourceSurfaces _sourceSurfaces = null;
  private DirectedMeshTargetSurfaces _targetSurfaces = null;
  private DirectedMeshInternalSurfaces _internalSurfaces = null;

  /**
   * Creates a new instance of a DirectedMeshOperation in the provided scope.
   *
   * This constructor is not intended for explicit call by client code,
   * but is invoked automatically when an object of this type is created.
   * @param key - Key that uniquely identifies this object and its data on the server.
   */
  public DirectedMeshOperation(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * get the manager of the mesh operations.
   * @return MeshOperationManager instance
   */
  public MeshOperationManager getManager()
  {
    return (MeshOperationManager) getParent();
  }

  /**
   * get the source meshes of this operation.
   * @return DirectedSurfaceMeshBaseManager instance
   */
  public DirectedSurfaceMeshBaseManager getDirectedSurfaceMeshBaseManager()
  {
    return (DirectedSurfaceMeshBaseManager) getClientServerObject("DirectedSurfaceMeshBaseManager");
  }

  /**
   * get the volume distributions of this operation.
   * @return DirectedMeshDistributionManager instance
   */
  public DirectedMeshDistributionManager getDirectedMeshDistributionManager()
  {
    return (DirectedMeshDistributionManager) getClientServerObject("DirectedMeshDistributionManager");
  }

  /**
   * get the rotational sweep coarsenings of this operation.
   * @return RotationalSweepCoarseningManager instance
   */
  public RotationalSweepCoarseningManager getRotationalSweepCoarseningManager()
  {
    return (RotationalSweepCoarseningManager) getClientServerObject("RotationalSweepCoarseningManager");
  }

  /**
   * get the connected parts (part collections) of this operation.
   * @return DirectedMeshPartCollectionManager instance
   */
  public DirectedMeshPartCollectionManager getPartCollectionManager()
  {
    return (DirectedMeshPartCollectionManager) getClientServerObject("PartCollectionManager");
  }

  /**
   * get the volume mesher of this operation; its source makes the volume mesh descriptions.
   * @return StarSweptMesher instance
   */
  public StarSweptMesher getSweptMesher()
  {
    return (StarSweptMesher) getClientServerObject("SweptMesher");
  }

  /**
   * get the surfaces from which the volume mesh is swept.
   * @return PartSurfaceGroup instance
   */
  public PartSurfaceGroup getSourceSurfaceGroup()
  {
    return (PartSurfaceGroup) getClientServerObject("SourceSurfaceGroup");
  }

  /**
   * get the surfaces at which the sweep of the volume mesh ends.
   * @return PartSurfaceGroup instance
   */
  public PartSurfaceGroup getTargetSurfaceGroup()
  {
    return (PartSurfaceGroup) getClientServerObject("TargetSurfaceGroup");
  }

  /**
   * get the internal (intermediate) surfaces through which the volume mesh is swept.
   * @return PartSurfaceGroup instance
   */
  public PartSurfaceGroup getInternalSurfaceGroup()
  {
    return (PartSurfaceGroup) getClientServerObject("InternalSurfaceGroup");
  }

  /**
   * get the highlight of the source surfaces in the scene.
   * @return DMHighlightSurfaces instance
   */
  public DMHighlightSurfaces getSourceHighlightSurfaces()
  {
    return (DMHighlightSurfaces) getClientServerObject("SourceHighlightSurfaces");
  }

  /**
   * get the highlight of the target surfaces in the scene.
   * @return DMHighlightSurfaces instance
   */
  public DMHighlightSurfaces getTargetHighlightSurfaces()
  {
    return (DMHighlightSurfaces) getClientServerObject("TargetHighlightSurfaces");
  }

  /**
   * get the highlight of the internal surfaces in the scene.
   * @return DMHighlightSurfaces instance
   */
  public DMHighlightSurfaces getInternalHightlightSurfaces()
  {
    return (DMHighlightSurfaces) getClientServerObject("InternalHighlightSurfaces");
  }

  /**
   * get the controller of what the scene of this operation shows.
   * @return DirectedMeshDisplayController instance
   */
  public DirectedMeshDisplayController getDisplayController()
  {
    return _displayController;
  }

  /**
   * get the node of this operation whose editor window is open.
   * @return DirectedMeshOperationNode instance, null before the editor is opened
   */
  public DirectedMeshOperationNode getDirectedMeshOperationNode()
  {
    return _operationNode;
  }

  /**
   * set the node of this operation whose editor window is open.
   * @param node - DirectedMeshOperationNode instance
   */
  public void setDirectedMeshOperationNode(DirectedMeshOperationNode node)
  {
    _operationNode = node;
  }

  /**
   * get the scene in which this operation is edited.
   * @return Scene instance, null when the operation is not edited
   */
  public Scene getScene()
  {
    return _scene;
  }

  /**
   * get the patch source mesh being edited in the patch mesh editor.
   * @return DirectedPatchSourceMesh instance
   */
  public DirectedPatchSourceMesh getGuidedPatchSourceMesh()
  {
    return _patchSourceMesh;
  }

  /**
   * set the patch source mesh to edit in the patch mesh editor.
   * @param patchMesh - DirectedPatchSourceMesh instance
   */
  public void setGuidedPatchSourceMesh(DirectedPatchSourceMesh patchMesh)
  {
    _patchSourceMesh = patchMesh;
  }

  /**
   * This is to check if this operation is being edited in the Directed Mesh editor
   * @return true while the editor of this operation is open
   */
  public boolean isInDMPanel()
  {
    return _isEditing;
  }

  /**
   * This is to check if the nodes of this operation can be picked: they cannot while the Directed Mesh
   * editor is open on another operation.
   * @return true if the nodes can be picked, false otherwise
   */
  public boolean isNodePickable()
  {
    return _isEditing || !getManager().isEditingDirectedMesh();
  }

  /**
   * To check if internal (intermediate) surfaces are used
   * @return true when internal surfaces are used
   */
  @StarBeanProperty(display = "Enable Internal Surfaces", hint = "Sweep the volume mesh through internal surfaces")
  public boolean getEnableInternalSurfaces()
  {
    return getBoolean(ENABLE_INTERNAL_SURFACES);
  }

  /**
   * Method to use internal (intermediate) surfaces or not
   * @param value - true to use internal surfaces
   */
  public void setEnableInternalSurfaces(boolean value)
  {
    set(ENABLE_INTERNAL_SURFACES, value);
  }

  /**
   * To check if rotational sweep coarsening is used
   * @return true when rotational sweep coarsening is used
   */
  @StarBeanProperty(display = "Enable Rotational Sweep Coarsening", hint = "Coarsen the volume mesh of rotational sweeps")
  public boolean getEnableRotationalSweepCoarsening()
  {
    return getBoolean(ENABLE_ROTATIONAL_SWEEP_COARSENING);
  }

  /**
   * Method to use rotational sweep coarsening or not
   * @param value - true to use rotational sweep coarsening
   */
  public void setEnableRotationalSweepCoarsening(boolean value)
  {
    set(ENABLE_ROTATIONAL_SWEEP_COARSENING, value);
  }

  /**
   * The children of the operation node: in the editor tree, the source, target and (when enabled)
   * internal surfaces come first; then the source meshes, the connected parts, the volume distributions
   * and (when enabled) the rotational sweep coarsenings.
   *
   * @param isEditor - true for the editor tree, false for the simulation tree
   * @return the children of the operation node
   */
  public Collection<Object> getGuidedMeshOperationChildren(boolean isEditor)
  {
    Collection<Object> children = new ArrayList<Object>();

    if (isEditor) {
      if (_sourceSurfaces == null) {
        _sourceSurfaces = new DirectedMeshSourceSurfaces(this);
        _targetSurfaces = new DirectedMeshTargetSurfaces(this);
        _internalSurfaces = new DirectedMeshInternalSurfaces(this);
      }
      children.add(_sourceSurfaces);
      children.add(_targetSurfaces);
      if (getEnableInternalSurfaces()) {
        children.add(_internalSurfaces);
      }
    }

    children.add(getDirectedSurfaceMeshBaseManager());
    children.add(getPartCollectionManager());
    children.add(getDirectedMeshDistributionManager());
    if (getEnableRotationalSweepCoarsening()) {
      children.add(getRotationalSweepCoarseningManager());
    }
    return children;
  }

  /**
   * Starts editing this operation in the given scene.
   *
   * @param scene - the scene of the Directed Mesh editor
   * @return true if the operation can be edited
   */
  public boolean editDirectedMeshOperation(Scene scene)
  {
    NeoProperty args = new NeoProperty();
    args.put("Scene", scene);

    NeoProperty response = executeAndWait("EditDirectedMeshOperation", args);
    boolean valid = response.getBoolean("Valid");
    if (valid) {
      _scene = scene;
      _isEditing = true;
    }
    methodToJournal("editDirectedMeshOperation", new NeoJournableArgument[] { scene });
    return valid;
  }

  /**
   * Stops editing this operation; its editor scene is no longer its scene.
   */
  public void stopEditingDirectedMeshOperation()
  {
    executeAndWait("StopEditingDirectedMeshOperation");
    _isEditing = false;
    _scene = null;
    methodToJournal("stopEditingDirectedMeshOperation");
  }

  /**
   * Generates the volume mesh of all the connected parts.
   */
  public void execute()
  {
    executeAndWait("ExecuteDirectedMeshOperation");
    methodToJournal("execute");
  }

  /**
   * Aborts the mesh generation running on the server.
   */
  public void abortMeshGeneration()
  {
    execute("AbortMeshGeneration");
  }

  /**
   * Replaces the input parts of this operation.
   *
   * @param parts - the new input parts
   */
  public void updateInputParts(ArrayList<GeometryPart> parts)
  {
    NeoProperty args = new NeoProperty();
    NeoCommandHelper.addClientServerObjectsTo(args, "Parts", new Vector<GeometryPart>(parts));

    executeAndWait("SetInputParts", args);
    methodToJournal("updateInputParts", new NeoJournableArgument[] { new NeoJournalObjectVectorArg(parts) });
  }

  /**
   * Generates the volume mesh of the given connected parts.
   *
   * @param partCollections - the part collections to mesh
   */
  public void generateVolumeMeshOnPartCollections(Vector<DirectedMeshPartCollection> partCollections)
  {
    NeoProperty args = new NeoProperty();
    NeoCommandHelper.addClientServerObjectsTo(args, "PartCollections", partCollections);

    executeAndWait("GenerateVolumeMeshOnPartCollections", args);
    methodToJournal("generateVolumeMeshOnPartCollections",
        new NeoJournableArgument[] { new NeoJournalObjectVectorArg(partCollections) });
  }

  /**
   * Adds the intermediate surfaces between the given source/target surfaces to the internal surfaces.
   *
   * @param surfaces - source or target surfaces
   */
  public void addIntermediateSurfaces(Vector<PartSurface> surfaces)
  {
    NeoProperty args = new NeoProperty();
    StarCommandHelper.addPartSurfacesTo(args, surfaces);

    executeAndWait("AddIntermediateSurfaces", args);
    methodToJournal("addIntermediateSurfaces", new NeoJournableArgument[] { new NeoJournalObjectVectorArg(surfaces) });
  }

  /**
   * Removes the intermediate surfaces between the given source/target surfaces from the internal surfaces.
   *
   * @param surfaces - source or target surfaces
   */
  public void removeIntermediateSurfaces(Vector<PartSurface> surfaces)
  {
    NeoProperty args = new NeoProperty();
    StarCommandHelper.addPartSurfacesTo(args, surfaces);

    executeAndWait("RemoveIntermediateSurfaces", args);
    methodToJournal("removeIntermediateSurfaces", new NeoJournableArgument[] { new NeoJournalObjectVectorArg(surfaces) });
  }

  /**
   * Method to check if at least one of the given surfaces is a source surface
   *
   * @param surfaces - the surfaces to check
   * @return true if at least one is a source surface
   */
  public boolean doesAtleastOneSurfaceBelongToSource(Vector<NamedObject> surfaces)
  {
    for (NamedObject surface : surfaces) {
      if (belongsTo(getSourceSurfaceGroup(), surface))
        return true;
    }
    return false;
  }

  /**
   * Method to check if at least one of the given surfaces is a target surface
   *
   * @param surfaces - the surfaces to check
   * @return true if at least one is a target surface
   */
  public boolean doesAtleastOneSurfaceBelongToTarget(Vector<NamedObject> surfaces)
  {
    for (NamedObject surface : surfaces) {
      if (belongsTo(getTargetSurfaceGroup(), surface))
        return true;
    }
    return false;
  }

  /**
   * Method to check if at least one of the given surfaces is a guide surface: a surface of an input
   * part that is neither a source, a target nor an internal surface
   *
   * @param surfaces - the surfaces to check
   * @return true if at least one is a guide surface
   */
  public boolean doesAtleastOneSurfaceBelongToGuide(Vector<NamedObject> surfaces)
  {
    for (NamedObject surface : surfaces) {
      if (isGuideSurface(surface))
        return true;
    }
    return false;
  }

  /**
   * Method to check if all the given surfaces are source surfaces
   *
   * @param surfaces - the surfaces to check
   * @return true if there are surfaces and all are source surfaces
   */
  public boolean doAllPartSurfacesBelongToSource(Vector<NamedObject> surfaces)
  {
    for (NamedObject surface : surfaces) {
      if (!belongsTo(getSourceSurfaceGroup(), surface))
        return false;
    }
    return !surfaces.isEmpty();
  }

  /**
   * Method to check if all the given surfaces are target surfaces
   *
   * @param surfaces - the surfaces to check
   * @return true if there are surfaces and all are target surfaces
   */
  public boolean doAllPartSurfacesBelongToTarget(Vector<NamedObject> surfaces)
  {
    for (NamedObject surface : surfaces) {
      if (!belongsTo(getTargetSurfaceGroup(), surface))
        return false;
    }
    return !surfaces.isEmpty();
  }

  /**
   * Method to check if all the given surfaces are guide surfaces
   *
   * @param surfaces - the surfaces to check
   * @return true if there are surfaces and all are guide surfaces
   */
  public boolean doAllPartSurfacesBelongToGuide(Vector<NamedObject> surfaces)
  {
    for (NamedObject surface : surfaces) {
      if (!isGuideSurface(surface))
        return false;
    }
    return !surfaces.isEmpty();
  }

  /**
   * Method to check if every part collection containing one of the given surfaces has a source mesh
   *
   * @param surfaces - the surfaces to check
   * @return true if there are surfaces, each is in a part collection, and all those have a source mesh
   */
  public boolean doAllPartSurfacesHaveSourceMeshDefined(Vector<NamedObject> surfaces)
  {
    for (NamedObject surface : surfaces) {
      Vector<NamedObject> one = new Vector<NamedObject>();
      one.add(surface);
      Vector<DirectedMeshPartCollection> collections = getPartCollectionsContainingPartSurfaces(one);
      if (collections.isEmpty())
        return false;
      for (DirectedMeshPartCollection pc : collections) {
        if (pc.hasSourceMesh() == null)
          return false;
      }
    }
    return !surfaces.isEmpty();
  }

  /**
   * get the part collections that contain the part of at least one of the given surfaces.
   *
   * @param surfaces - the surfaces
   * @return the part collections, each once
   */
  public Vector<DirectedMeshPartCollection> getPartCollectionsContainingPartSurfaces(Vector<NamedObject> surfaces)
  {
    Vector<DirectedMeshPartCollection> collections = new Vector<DirectedMeshPartCollection>();
    for (DirectedMeshPartCollection pc : getPartCollectionManager().getObjects()) {
      for (NamedObject surface : surfaces) {
        if (surface instanceof PartSurface && pc.doesPartSurfaceBelongToPartCollection((PartSurface) surface)) {
          collections.add(pc);
          break;
        }
      }
    }
    return collections;
  }

  /**
   * get the part collections, of the given ones, that have a volume distribution.
   *
   * @param partCollections - the part collections
   * @return the part collections with a volume distribution
   */
  public Vector<DirectedMeshPartCollection> getPartCollectionsContainingVolumeDistribution(
      Vector<DirectedMeshPartCollection> partCollections)
  {
    Vector<DirectedMeshPartCollection> collections = new Vector<DirectedMeshPartCollection>();
    for (DirectedMeshPartCollection pc : partCollections) {
      if (pc.hasVolumeDistribution() != null)
        collections.add(pc);
    }
    return collections;
  }

  /**
   * get the part collections, of the given ones, that have no volume distribution.
   *
   * @param partCollections - the part collections
   * @return the part collections without a volume distribution
   */
  public Vector<DirectedMeshPartCollection> getPartCollectionsWithoutVolumeDistribution(
      Vector<DirectedMeshPartCollection> partCollections)
  {
    Vector<DirectedMeshPartCollection> collections = new Vector<DirectedMeshPartCollection>();
    for (DirectedMeshPartCollection pc : partCollections) {
      if (pc.hasVolumeDistribution() == null)
        collections.add(pc);
    }
    return collections;
  }

  /**
   * get the part collections, of the given ones, that have a mesh coarsening.
   *
   * @param partCollections - the part collections
   * @return the part collections with a mesh coarsening
   */
  public Collection<DirectedMeshPartCollection> getPartCollectionsContainingMeshCoarsening(
      Vector<DirectedMeshPartCollection> partCollections)
  {
    Vector<DirectedMeshPartCollection> collections = new Vector<DirectedMeshPartCollection>();
    for (DirectedMeshPartCollection pc : partCollections) {
      if (pc.hasMeshCoarsening() != null)
        collections.add(pc);
    }
    return collections;
  }

  /**
   * get the part collections, of the given ones, that have no mesh coarsening.
   *
   * @param partCollections - the part collections
   * @return the part collections without a mesh coarsening
   */
  public Collection<DirectedMeshPartCollection> getPartCollectionsWithoutMeshCoarsening(
      Vector<DirectedMeshPartCollection> partCollections)
  {
    Vector<DirectedMeshPartCollection> collections = new Vector<DirectedMeshPartCollection>();
    for (DirectedMeshPartCollection pc : partCollections) {
      if (pc.hasMeshCoarsening() == null)
        collections.add(pc);
    }
    return collections;
  }

  private static boolean belongsTo(PartSurfaceGroup group, NamedObject surface)
  {
    return group != null && group.getObjects().contains(surface);
  }

  // A guide surface is a surface of an input part that is neither source, target nor internal
  private boolean isGuideSurface(NamedObject surface)
  {
    if (!(surface instanceof PartSurface))
      return false;

    Vector<NamedObject> one = new Vector<NamedObject>();
    one.add(surface);
    return !getPartCollectionsContainingPartSurfaces(one).isEmpty()
        && !belongsTo(getSourceSurfaceGroup(), surface)
        && !belongsTo(getTargetSurfaceGroup(), surface)
        && !belongsTo(getInternalSurfaceGroup(), surface);
  }
}
