package star.sweptmesher;

import java.util.Collection;
import java.util.Vector;

import star.annotation.Internal;
import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;
import star.common.GeometryPart;
import star.common.GeometryPartGroup;
import star.common.ManagerWithFilterModel;
import star.common.PartSurface;
import star.common.ProvidesIcon;
import star.common.Simulation;
import star.common.SimulationObject;
import star.common.SimulationProvider;
import star.coremodule.objectselector.ObjectSelectorInput;
import star.coremodule.objectselector.ReadOnlyObjectsEditorSupport;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;
import star.meshing.MeshPart;
import star.meshing.MeshPartDescription;
import star.meshing.MeshPartDescriptionSource;
import star.meshing.MesherPartDescriptionSource;
import star.sweptmesher.ui.DirectedMeshDisplayController;

/**
 * This represents a collection of parts or part that collective forms a connected topology.
 */
@StarBean(
        display = "Connected Part",
        hint = "A collection of one or more connected parts"
      )
public class DirectedMeshPartCollection extends NamedObject implements SimulationProvider, ProvidesIcon
{
  /**
   * This determines if this part collection has only single part or multiple parts
   */
  public static final String IS_SINGLE_PART = "IsSinglePart";

  /**
   * This determines if this part collection is dirty
   */
  public static final String IS_DIRTY = "IsDirty";

  /**
   * This determines if the source mesh associated with this part collection is dirty
   */
  public static final String IS_SRC_MESH_DIRTY = "IsSrcMeshDirty";

  /**
   * This determines if the target surface mesh is smooth or not
   */
  public static final String IS_TARGET_SMOOTH = "TargetSmoothOption";

  /**
   * Creates a new instance of a DirectedMeshPartCollection in the provided scope.
   *
   * This constructor is not intended for explicit call by client code,
   * but is invoked automatically when an object of this type is created.
   * @param key - Key that uniquely identifies this object and its data on the server.
   */
  public DirectedMeshPartCollection(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * get the required data associated with the parent object.
   * @return DirectedMeshOperation instance
   */
  public DirectedMeshOperation getDirectedMeshOperation()
  {
    // Assumes the chain collection → DirectedMeshPartCollectionManager → DirectedMeshOperation. A
    // collection placed under any other parent throws ClassCastException here and in every method
    // that goes through the operation.
    return (DirectedMeshOperation) getManager().getParent();
  }

  /**
   * get the required data associated with the parent object.
   * @return DirectedMeshPartCollectionManager instance
   */
  public DirectedMeshPartCollectionManager getManager()
  {
    // The cast fails if this object is parented by anything other than its manager.
    return ((DirectedMeshPartCollectionManager)getParent());
  }

  /**
   * This is another way of getting access to the DisplayController
   * @return DirectedMeshDisplayController instance
   */
  public DirectedMeshDisplayController getDisplayController()
  {
    return getDirectedMeshOperation().getDisplayController();
  }

  /**
   * get the required data associated with the parent object.
   * @return Simulation instance
   */
  public Simulation getSimulation() {
    return getManager().getSimulation();
  }

  /**
   * get the required data associated with the parent object.
   * @return GeometryPartGroup instance
   */
  public GeometryPartGroup getParts()
  {
    // The "Parts" child key must match the server-side child name. The cast assumes that child is
    // a GeometryPartGroup.
    return (GeometryPartGroup) getClientServerObject("Parts");
  }

  /**
   * To check if a specified part is a part of this collection
   *
   * @param part - part to check
   * @return true if part is present else returns false
   */
  public boolean hasPart(GeometryPart part)
  {
    if(getParts().has(part))
      return true;

    return false;
  }

  /**
   * This is to check if the currently selected parts represent a single patch or connected patches
   * @return true if single part false otherwise
   */
  public boolean isSinglePart()
  {
    return getBoolean(IS_SINGLE_PART);
  }

  /**
   * This is to check if the required data parameters for meshing are set
   * @return true if both a volume distribution and a source mesh exist otherwise false
   */
  public boolean isReadyToMesh()
  {
    // Each lookup scans its manager in turn. The collection is ready only when some distribution
    // and some source mesh both list it in their part collections.
    return (hasVolumeDistribution() != null) && (hasSourceMesh() != null);
  }

  /**
   * This is to check if this part collection is dirty
   * @return true if dirty false otherwise
   */
  public boolean isDirty()
  {
    return getBoolean(IS_DIRTY);
  }

  /**
   * This is to check if the source mesh associated with this part is dirty
   * @return true if dirty false otherwise
   */
  public boolean isSrcMeshDirty()
  {
    return getBoolean(IS_SRC_MESH_DIRTY);
  }

  /**
   * Method to check if target mesh is smooth
   *
   * @return true if smooth false otherwise
   */
  public boolean isTargetMeshSmooth()
  {
    // Reads the same property as getTargetSmoothOption. Both must keep the IS_TARGET_SMOOTH key.
    return getBoolean(IS_TARGET_SMOOTH);
  }

  /**
   * To check if volumetric mesh display is hidden
   *
   * @return when true display of volumetric mesh hidden false otherwise
   */
  public boolean isVolumeMeshHidden()
  {
    // The "HideVolumeMesh" key must match the one written by setHideVolumeMesh.
    return getBoolean("HideVolumeMesh");
  }

  /**
   * To check if surface mesh display is hidden
   *
   * @return when true display of surface mesh hidden false otherwise
   */
  public boolean isSurfaceHidden()
  {
    // The "HideSurfaceMesh" key must match the one written by setHideSurfaceMesh.
    return getBoolean("HideSurfaceMesh");
  }

  /**
   * Method to hide/display volume mesh
   *
   * @param state - When true volume mesh is hidden otherwise shown
   */
  public void setHideVolumeMesh(boolean state)
  {
    set("HideVolumeMesh", state);
  }

  /**
   * Method to hide/display surface mesh
   *
   * @param state - When true surface is hidden otherwise shown
   */
  public void setHideSurfaceMesh(boolean state)
  {
    set("HideSurfaceMesh", state);
  }

  /**
   * To check if parts of this part collection has volume mesh
   *
   * @return true if volume mesh exists false otherwise
   */
  @Internal
  public boolean hasVolumeMesh()
  {
    DirectedMeshOperation dmo = getDirectedMeshOperation();
    // The swept mesher's source is cast to MeshPartDescriptionSource at the lookup below. A source
    // of another type throws ClassCastException once any part is a MeshPart.
    MesherPartDescriptionSource source = dmo.getSweptMesher().getSource();

    // Parts that are not MeshPart are skipped. The first part with a description from the swept
    // mesher's source ends the scan, and an empty group gives false.
    for(GeometryPart p: getParts().getObjects())
    {
      if(p instanceof MeshPart)
      {
        MeshPartDescription desc = ((MeshPart)p).getDescriptions().hasDescriptionFromSource((MeshPartDescriptionSource) source);
        if(desc != null)
          return true;
      }
    }

    return false;
  }

  /**
   * Method to check if the given part surface belong to this part collection
   *
   * @param partSurface - input part surface
   * @return true when the part of the surface is in this collection false otherwise
   */
  @Internal
  public boolean doesPartSurfaceBelongToPartCollection(PartSurface partSurface)
  {
    GeometryPartGroup parts = getParts();
    // Membership is decided by the surface's owning part, so any surface of a listed part counts.
    GeometryPart part = partSurface.getPart();
    if(parts.has(part))
      return true;

    return false;
  }

  /**
   * This is to check if the source mesh associated with this part collection is present or not
   * @return DirectedSourceSurfaceMeshBase instance
   */
  @Internal
  public DirectedSourceSurfaceMeshBase hasSourceMesh() {
    DirectedSurfaceMeshBaseManager man = getDirectedMeshOperation().getDirectedSurfaceMeshBaseManager();
    // Returns the first source mesh whose part collections include this one. If several list it,
    // the manager's iteration order decides.
    for(Object obj : man.getObjects()){
      if(obj instanceof DirectedSourceSurfaceMeshBase) {
        DirectedSourceSurfaceMeshBase sourceMesh = (DirectedSourceSurfaceMeshBase) obj;
        if( (sourceMesh != null) && sourceMesh.getPartCollections().has(this)) {
          return sourceMesh;
        }
      }
    }
    return null;
  }

  /**
   * This is to check if the volume distribution associated with this part collection is present or not
   * @return DirectedMeshDistribution instance
   */
  @Internal
  public DirectedMeshDistribution hasVolumeDistribution() {
    // Returns the first distribution listing this collection, or null when none does.
    DirectedMeshDistributionManager man = getDirectedMeshOperation().getDirectedMeshDistributionManager();
    for(Object obj : man.getObjects()){
      if(obj instanceof DirectedMeshDistribution) {
        DirectedMeshDistribution distribution = (DirectedMeshDistribution) obj;
        if( (distribution != null) && distribution.getPartCollections().has(this)) {
          return distribution;
        }
      }
    }
    return null;
  }

  /**
   * This is to check if the mesh coarsening associated with this part collection is present or not
   * @return RotationalSweepCoarsening instance
   */
  @Internal
  public RotationalSweepCoarsening hasMeshCoarsening() {
    // Returns the first coarsening listing this collection, or null when none does.
    RotationalSweepCoarseningManager man = getDirectedMeshOperation().getRotationalSweepCoarseningManager();
    for(Object obj : man.getObjects()){
      if(obj instanceof RotationalSweepCoarsening) {
        RotationalSweepCoarsening coarsen = (RotationalSweepCoarsening) obj;
        if( (coarsen != null) && coarsen.getPartCollections().has(this)) {
          return coarsen;
        }
      }
    }
    return null;
  }

  /**
   * This is used to display the parts that are currently assigned to this part collection
   *
   * @return ObjectSelectorInput to display the currently selected parts
   */
  @StarBeanProperty(
          display = "Parts",
          hint = "Parts in this collection",
          readOnly = true
        )
  public ObjectSelectorInput getPartsInput()
  {
    // The cast assumes the parts group is a ManagerWithFilterModel, otherwise ClassCastException.
    return new ObjectSelectorInput((ManagerWithFilterModel<? extends SimulationObject>)getParts());
  }

  /**
   * It is used to display the selected source mesh associated with this part collection if it exists
   * @return DirectedSourceSurfaceMeshBase instance
   */
  @StarBeanProperty(
          display = "Source mesh node",
          hint = "associated source mesh node in the part collection",
          editor = ReadOnlyObjectsEditorSupport.class,
          readOnly = true
  )
  public Collection<DirectedSourceSurfaceMeshBase> getSourceMeshNode(){
    Collection<DirectedSourceSurfaceMeshBase> sourceMeshObjects = new Vector<>();
    // The result holds zero or one element, so the read-only editor shows an empty list when no
    // source mesh links to this collection.
    if( hasSourceMesh() != null){
      sourceMeshObjects.add(hasSourceMesh());
    }
    return sourceMeshObjects;
  }

  /**
   * get the target surface mesh smoothing option.
   * @return true when target smoothing is enabled false otherwise
   */
  @StarBeanProperty(
          display = "Target Surface Mesh Smoothing",
          hint = "Enable/disable target surface smoothing"
  )
  public boolean getTargetSmoothOption()
  {
    // This is the bean-property getter paired with setTargetSmoothOption. It reads the same key as
    // isTargetMeshSmooth.
    return getBoolean(IS_TARGET_SMOOTH);
  }

  /**
   * Method to set value for mesh smooth option
   *
   * @param value - true when mesh smoothing required false otherwise
   */
  public void setTargetSmoothOption(boolean value)
  {
    set(IS_TARGET_SMOOTH, value);
  }

  /**
   * get the required data associated with the parent object.
   * @return DMHighlightSurfaces instance
   */
  public DMHighlightSurfaces getHighlightSurfaces()
  {
    return (DMHighlightSurfaces) getClientServerObject("HighlightSurfaces");
  }

  @Override
  public String journalChild(ClientServerObject child)
  {
    // The parts group is journaled as "<symbol>.getParts()" so a replayed journal reaches it
    // through this getter. Other children use the parent's form and drop this prefix.
    String j = asJournalSymbol() + ".";

    if (child == getParts()) {
      j += "getParts()";
    }
    else {
      j = super.journalChild(child);
    }
    return j;
  }

  /**
   * Get the icon of this object
   * @return file path instance
   */
  protected String getIconResourcePath() {
    // The icon follows the IS_SINGLE_PART flag, so it changes whenever that property changes.
    if(isSinglePart())
      return "/star/coremodule/icons/singleDirectedMeshPartIcon.png";
    else
      return "/star/coremodule/icons/connectedDirectedMeshPartsIcon.png";
  }
}
