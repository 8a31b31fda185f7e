package star.sweptmesher.ui;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.NamedObject;
import star.common.GeometryPart;
import star.common.PartSurface;
import star.common.PartSurfaceGroup;
import star.coremodule.ui.GuidedMesherMultiviewDesc;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.DirectedMeshPartCollection;
import star.vis.Scene;

/**
 * Controls what the Directed Mesh editor shows in its scene: the highlighted and the hidden
 * part surfaces, the surface and volume mesh of the part collections, and the select handler
 * with which the user picks part surfaces. There is one per operation.
 */
public class DirectedMeshDisplayController
{
  private Scene _scene = null;
  private boolean _isEditor = false;
  private DirectedMeshOperation _operation = null;
  private GuidedMesherMultiviewDesc _desc = null;
  private DirectedMeshSelectHandler _selectHandler = null;
  private final SurfaceGroup _highlightedSurfaces = new SurfaceGroup();
  private final SurfaceGroup _hiddenSurfaces = new SurfaceGroup()
  {
    @Override
    public void add(PartSurface ps)
    {
      super.add(ps);
      showSurface(ps, false);
    }

    @Override
    public void erase(PartSurface ps)
    {
      super.erase(ps);
      showSurface(ps, true);
    }
  };

  /**
   * Sets the scene in which the operation is shown.
   *
   * @param scene - the scene of the operation
   * @param isEditor - true when the scene is the one of the Directed Mesh editor
   * @param operation - the operation shown
   */
  public void init(Scene scene, boolean isEditor, DirectedMeshOperation operation)
  {
    _scene = scene;
    _isEditor = isEditor;
    _operation = operation;
  }

  /**
   * Sets the editor window whose tree nodes this controller deselects.
   *
   * @param desc - the editor window of the operation
   */
  public void setGuidedMesherMultiviewDesc(GuidedMesherMultiviewDesc desc)
  {
    _desc = desc;
  }

  /**
   * Installs the select handler of the part surfaces in the editor's scene.
   */
  public void addSelectHandler()
  {
    if (_scene == null || !_isEditor || _selectHandler != null)
      return;

    _selectHandler = new DirectedMeshSelectHandler(_operation, _scene);
    _scene.addAuxiliarySelectHandler(_selectHandler);
  }

  /**
   * Removes the select handler installed by {@link #addSelectHandler}.
   */
  public void removeSelectHandler()
  {
    if (_scene != null && _selectHandler != null)
      _scene.removeAuxiliarySelectHandler(_selectHandler);

    _selectHandler = null;
  }

  /**
   * Deselects the nodes selected in the editor tree.
   */
  public void unselectAllObjectNodes()
  {
    if (_desc != null)
      _desc.getGuidedMesherView().deselectAll();
  }

  /**
   * @return the part surfaces highlighted in the scene
   */
  public SurfaceGroup getHighlightedSurfaces()
  {
    return _highlightedSurfaces;
  }

  /**
   * @return the part surfaces hidden in the scene
   */
  public SurfaceGroup getHiddenSurfaces()
  {
    return _hiddenSurfaces;
  }

  /**
   * Makes the given part surfaces the highlighted ones and highlights them in the scene.
   *
   * @param surfaces - the part surfaces to highlight; empty to clear the highlight
   */
  public void highlightSurfaces(Vector<NamedObject> surfaces)
  {
    _highlightedSurfaces._objects.clear();
    _highlightedSurfaces._objects.addAll(surfaces);

    if (_scene == null)
      return;

    _scene.clearHighlightParts();
    if (!surfaces.isEmpty())
      _scene.highlightPart(surfaces);
  }

  /**
   * Takes a hidden part surface out of the highlight, or puts a restored one back in it.
   *
   * @param ps - the part surface hidden or restored
   * @param shown - true when the surface is restored
   */
  private void showSurface(PartSurface ps, boolean shown)
  {
    Vector<NamedObject> highlighted = new Vector<NamedObject>(_highlightedSurfaces.getObjects());
    highlighted.remove(ps);
    if (shown)
      highlighted.add(ps);
    highlightSurfaces(highlighted);
  }

  /**
   * Forgets the hidden and the highlighted part surfaces and clears the highlight in the scene.
   */
  public void clearHiddenAndHighlightedSurfaces()
  {
    _hiddenSurfaces._objects.clear();
    _highlightedSurfaces._objects.clear();

    if (_scene != null)
      _scene.clearHighlightParts();
  }

  /**
   * Shows or hides the surface mesh of the given part collections.
   *
   * @param partCollections - the part collections
   * @param show - true to show the surface mesh, false to hide it
   */
  public void showHideSurfaceMeshOnCollections(Collection<DirectedMeshPartCollection> partCollections, boolean show)
  {
    for (DirectedMeshPartCollection pc : partCollections)
      pc.setHideSurfaceMesh(!show);

    if (_scene != null)
      _scene.updatePipeline();
  }

  /**
   * Shows or hides the volume mesh of the given part collections.
   *
   * @param partCollections - the part collections
   * @param show - true to show the volume mesh, false to hide it
   */
  public void showHideVolumeMeshOnCollections(Collection<DirectedMeshPartCollection> partCollections, boolean show)
  {
    for (DirectedMeshPartCollection pc : partCollections)
      pc.setHideVolumeMesh(!show);

    if (_scene != null)
      _scene.updatePipeline();
  }

  /**
   * Makes the surface mesh of the given part collections visible or not.
   *
   * @param partCollections - the part collections
   * @param visible - true to show the surface mesh, false to hide it
   */
  public void setSurfaceMeshVisibilityOnCollections(Vector<DirectedMeshPartCollection> partCollections, boolean visible)
  {
    showHideSurfaceMeshOnCollections(partCollections, visible);
  }

  /**
   * Propagates a selection of part surfaces: for each given surface, the surfaces of its part
   * collections that belong to the same group (source, target, internal, or none of them, i.e.
   * the guide surfaces).
   *
   * @param surfaces - the part surfaces picked
   * @return the picked surfaces together with the surfaces they propagate to
   */
  public Vector<PartSurface> propagateSurfaceSelection(Vector<PartSurface> surfaces)
  {
    PartSurfaceGroup[] groups = new PartSurfaceGroup[] {
      _operation.getSourceSurfaceGroup(),
      _operation.getTargetSurfaceGroup(),
      _operation.getInternalSurfaceGroup()
    };

    Vector<PartSurface> propagated = new Vector<PartSurface>();
    for (PartSurface ps : surfaces) {
      PartSurfaceGroup group = null;
      for (PartSurfaceGroup g : groups) {
        if (group == null && g != null && g.getObjects().contains(ps))
          group = g;
      }

      Vector<NamedObject> picked = new Vector<NamedObject>();
      picked.add(ps);
      for (DirectedMeshPartCollection pc : _operation.getPartCollectionsContainingPartSurfaces(picked)) {
        for (GeometryPart part : pc.getParts().getObjects()) {
          for (PartSurface other : part.getPartSurfaces()) {
            PartSurfaceGroup otherGroup = null;
            for (PartSurfaceGroup g : groups) {
              if (otherGroup == null && g != null && g.getObjects().contains(other))
                otherGroup = g;
            }
            if (otherGroup == group && !propagated.contains(other))
              propagated.add(other);
          }
        }
      }
    }
    return propagated;
  }

  /**
   * Rebuilds the display of the surfaces of the given part collection, e.g. once its source
   * mesh is deleted.
   *
   * @param partCollection - the part collection
   */
  public void rebuildDisplayedSurface(DirectedMeshPartCollection partCollection)
  {
    if (_scene != null)
      _scene.updatePipeline();
  }

  /**
   * Refreshes the display of the source polygon mesh.
   */
  public void refreshPolyMeshDisplay()
  {
    if (_scene != null)
      _scene.updatePipeline();
  }

  /**
   * A group of part surfaces kept by the display controller (the highlighted or the hidden ones).
   */
  public static class SurfaceGroup
  {
    private final Vector<NamedObject> _objects = new Vector<NamedObject>();

    public boolean isEmpty()
    {
      return _objects.isEmpty();
    }

    public Collection<NamedObject> getObjects()
    {
      return new Vector<NamedObject>(_objects);
    }

    public void add(PartSurface ps)
    {
      if (!_objects.contains(ps))
        _objects.add(ps);
    }

    public void erase(PartSurface ps)
    {
      _objects.remove(ps);
    }
  }
}
