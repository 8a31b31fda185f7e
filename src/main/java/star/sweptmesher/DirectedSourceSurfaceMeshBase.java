package star.sweptmesher;

import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.PartSurfaceGroup;
import star.common.SimulationObject;
import star.coremodule.objectselector.ReadOnlyObjectsEditorSupport;
import star.locale.annotation.StarBeanProperty;

/**
 * This class is the base class to provide support for source mesh.
 */
public abstract class DirectedSourceSurfaceMeshBase extends DirectedSurfaceMeshBase
{

  /**
   * Initialization constructor for subclasses
   * @param key Key that uniquely identifies this object and its data on the server.
   */
  public DirectedSourceSurfaceMeshBase(ClientServerObjectKey key) {
    super(key);
  }

  /**
   * Method to get the part surface group containing this mesh
   * @return PartSurfaceGroup instance
   */
  @StarBeanProperty(
          display = "Part Surfaces",
          hint = "Part Surfaces that make up this mesh",
          editor = ReadOnlyObjectsEditorSupport.class,
          readOnly = true
        )
  public PartSurfaceGroup getPartSurfaces()
  {
    // The "PartSurfaces" child key must match the server-side child name.
    return (PartSurfaceGroup) getClientServerObject("PartSurfaces");
  }

  /**
   * get the part surfaces that make up this mesh.
   * @return Part surfaces object instance
   */
  public Collection<? extends SimulationObject> getPartSurfacesOutput()
  {
    return getPartSurfaces().getObjects();
  }

  /**
   * get Connected Part Object associated with the domain
   * @return DirectedMeshPartCollection instance
   */
  public DirectedMeshPartCollection getPartCollection()
  {
    // This single linked collection is a separate child from the "PartCollections" group below.
    // DirectedMeshPartCollection.hasSourceMesh looks only at the group.
    return (DirectedMeshPartCollection) getClientServerObject("PartCollection");
  }

  /**
   * get the required data associated with the parent object.
   * @return PartCollectionGroup instance
   */
  public PartCollectionGroup getPartCollections()
  {
    // This group is what part collections search to find their source mesh.
    return (PartCollectionGroup) getClientServerObject("PartCollections");
  }

  /**
   * get DMHighlightSurfaces Object associated with the domain
   * @return DMHighlightSurfaces instance
   */
  public DMHighlightSurfaces getHighlightSurfaces()
  {
    return (DMHighlightSurfaces) getClientServerObject("HighlightSurfaces");
  }

  @Override
  public String journalChild(ClientServerObject child)
  {
    String j = asJournalSymbol() + ".";

    // The part collections group is journaled as "<symbol>.getPartCollections()". Other children
    // use the parent's form and drop this prefix.
    if (child == getPartCollections()) {
      j += "getPartCollections()";
    }
    else {
      j = super.journalChild(child);
    }
    return j;
  }
}
