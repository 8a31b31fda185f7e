package star.sweptmesher.actions;

import java.util.Collection;
import java.util.Iterator;

import star.coremodule.actions.ActiveSimulationAction;
import star.locale.annotation.StarAction;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.DirectedMeshPartCollection;
import star.sweptmesher.ui.DirectedMeshDisplayController;
import star.vis.Scene;
import star.vis.VisRegistry;

/**
 * Action that reveals hidden volume meshes of the selected directed-mesh part collections.
 */
@StarAction(display = "Show Volume Mesh")
public class ShowVolumeMeshAction extends ActiveSimulationAction
{
  public ShowVolumeMeshAction()
  {
  }

  @Override
  public void setEnabled(boolean enable)
  {
    // A disable request is always honoured straight away. Only an enable request goes through the
    // checks below.
    if (!enable)
    {
      super.setEnabled(enable);
      return;
    }

    // The selected objects should contain DirectedMeshPartCollection nodes.
    @SuppressWarnings("unchecked")
    Collection<DirectedMeshPartCollection> partCollections = lookupObjects(DirectedMeshPartCollection.class);
    boolean enabled = false;
    if (!partCollections.isEmpty())
    {
      // for an enabled action, at least one of the selected part collections should have a volume mesh
      // that is currently hidden, and the parent operation must provide a display controller
      DirectedMeshOperation operation = ((DirectedMeshPartCollection)partCollections.toArray()[0]).getDirectedMeshOperation();
      DirectedMeshDisplayController controller = operation.getDisplayController();
      if (controller!=null)
      {
        for (DirectedMeshPartCollection p : partCollections)
        {
          // One hidden volume mesh in the selection is enough. Collections without a volume mesh,
          // or whose mesh is already shown, do not block enabling.
          if (p.hasVolumeMesh() && p.isVolumeMeshHidden()) // if the collection has a volume mesh that is hidden
          {
            enabled = true;
            break;
          }
        }
      }
    }

    if (enabled)
    {
      Scene currScene = VisRegistry.getDefault().getSelectedScene();
      Scene opScene   = ((DirectedMeshPartCollection)partCollections.toArray()[0]).getDirectedMeshOperation().getScene();

      // turn off the display control if the operation hasn't defined a Scene
      if (currScene == null || opScene == null || currScene!=opScene)
      {
        enabled = false;
      }

      if (enabled) // one additional check
      {
        boolean isPickable = ((DirectedMeshPartCollection)partCollections.toArray()[0]).getDirectedMeshOperation().isNodePickable();
        if (! isPickable)
          enabled = false;
      }
    }

    super.setEnabled(enabled);
  }

  @Override
  public void performAction()
  {
    // The selected objects should contain DirectedMeshPartCollection nodes.
    @SuppressWarnings("unchecked")
    Collection<DirectedMeshPartCollection> partCollections = lookupObjects(DirectedMeshPartCollection.class);
    if (!partCollections.isEmpty())
    {
      // Get the display controller
      DirectedMeshOperation operation = ((DirectedMeshPartCollection)partCollections.toArray()[0]).getDirectedMeshOperation();
      DirectedMeshDisplayController controller = operation.getDisplayController();
      if (controller!=null)
        controller.showHideVolumeMeshOnCollections(partCollections, true);
    }
  }
}
