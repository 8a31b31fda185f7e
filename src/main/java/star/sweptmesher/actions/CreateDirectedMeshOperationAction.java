package star.sweptmesher.actions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;

import org.openide.nodes.Node;

import star.common.CompositePart;
import star.common.FilterModel;
import star.common.GeometryPart;
import star.common.Simulation;
import star.common.ui.SimulationGeometryNode;
import star.coremodule.SimulationProcessObject;
import star.coremodule.StarBeanNode;
import star.coremodule.actions.DialogAction;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.objectselector.ObjectSelector;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.coremodule.ui.BasicDialog;
import star.coremodule.ui.OkCancelDialog;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarDialog;
import star.locale.annotation.StarOperation;
import star.meshing.MeshOperationManager;
import star.meshing.MeshPart;
import star.meshing.ui.MeshOperationManagerNode;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.ui.DirectedMeshOperationNode;
import star.vis.Scene;
import star.vis.VisRegistry;

/**
 * 
 * This is the class that creates the "Directed Mesh" action node.
 * 
 */

@StarAction(display = "Directed Mesh")
public class CreateDirectedMeshOperationAction extends DialogAction
{
  // the meshing manager node the action's containing node is in
  MeshOperationManager _manager = null;

  // indicates the operation is from parts
  boolean _operationFromParts = false;

  // right clicked parts
  Vector<GeometryPart> _rightClickedParts = null;

  // Overrides the isEnabled method of the base class to also enable this
  // action while the directed mesh is being edited
  @Override
  public boolean isEnabled() {
    boolean enabled = super.isEnabled();

    // If it is already enabled then don't even
    // check other states
    if (enabled) {
      return enabled;
    }

    // Find the DirectedMeshOperation manager
    final MeshOperationManager man =
        lookupObject(MeshOperationManager.class);

    if (man != null && man.isEditingDirectedMesh()) {
      enabled = true;
      return enabled;
    }

    return enabled;
  }

  /**
   * Controls the enabled state of this action. The action is only enabled if
   * the directed mesh editor is not already active
   */
  @Override
  public void setEnabled(final boolean enable) {
    if (enable == false) {
      super.setEnabled(enable);
    } else {
      // Find the DirectedMeshOperation manager
      final MeshOperationManager man =
          lookupObject(MeshOperationManager.class);

      // allow it to be enabled when the node is selected only if the mesh
      // editor is not open
      if (man != null) {
        super.setEnabled(!man.isEditingDirectedMesh());
      } else {
        super.setEnabled(enable);
      }
    }
  }

  /**
   * Overrides the base implementation of DialogAction class.
   */
  protected BasicDialog createDialog() {
    // Find the DirectedMeshOperation manager
    MeshOperationManager man =
        lookupObject(MeshOperationManager.class);

    _operationFromParts = false;

    if (_rightClickedParts == null) {
      _rightClickedParts = new Vector<GeometryPart>();
    } else {
      _rightClickedParts.clear();
    }
    if (man == null) {
      final HashSet parts = (HashSet) lookupObjects(GeometryPart.class);

      for (final Iterator it = parts.iterator(); it.hasNext();) {
        final Object part = it.next();

        if (part instanceof GeometryPart) {

          final GeometryPart gp = (GeometryPart) part;
          _rightClickedParts.add(gp);

        }
      }
      man = _rightClickedParts.elementAt(0)
          .getSimulation().get(MeshOperationManager.class);

      _operationFromParts = true;
    }
    _manager = man;
    _manager.loadGuidedMeshingLibrary();
    return new CreateDirectedMeshOperationDialog(_manager, getCurrentScene());
  }

  // gets the current scene.
  private Scene getCurrentScene() {
    final StarBeanNode sbn =
        lookupObject(StarBeanNode.class);

    Scene s = VisRegistry.getDefault().getSelectedScene();

    if (s != null) {
      // 3d CAD is unsupported
      if (s.getAsStringArg().contains("3D-CAD"))
        s = null;
    }

    if (s != null) {
      // no scene if we're editing the part
      if (s.isEditingPart())
        s = null;
    }

    if (s != null) {
      // is this a scene for the simulation?
      if (sbn != null
          && s.isConnected() && s.getSimulation() == sbn.getSimulation()) {
        return s;
      }
    }

    return null;
  }

  private static void addPartsToList(
      final ArrayList<GeometryPart> target, final Collection<GeometryPart> toAdd) {
    for (final GeometryPart p : toAdd) {
      if (p instanceof CompositePart) {
        addPartsToList(target,
            ((CompositePart) p).getChildParts().getParts());
      } else {
        target.add(p);
      }
    }
  }

  /**
   * 
   * The class that implements the dialog of the action to take when preparing
   * to create a guided mesh.
   * 
   */
  @StarDialog(title = "Create Directed Mesh Operation")
  private class CreateDirectedMeshOperationDialog extends OkCancelDialog
  {

    // The list of objects selected for meshing
    private ArrayList<GeometryPart> _parts;

    // the scene to display the operation in
    private Scene _scene;

    private boolean _newScene;

    /**
     * Constructs the CreateDirectedMeshOperationDialog class.
     * 
     * @param manager
     *          The mesh operation manager node to add this to.
     * @param currentScene
     *          The current display scene.
     */
    public CreateDirectedMeshOperationDialog(final MeshOperationManager manager,
        final Scene currentScene) {

      _operationManager = manager;

      _parts = new ArrayList<GeometryPart>();

      _scene = currentScene;
    }

    protected SimulationProcessObject _simDataObj;

    private Panel _content = null;

    private MeshOperationManager _operationManager;

    @Override
    protected Component getContent(final SimulationProcessObject simDataObj) {
      _simDataObj = simDataObj;

      if (_content == null) {
        _content = new Panel();
      }

      _content.update(simDataObj);
      return _content;
    }

    /**
     * 
     * The class defining the content panel.
     * 
     */
    private class Panel extends JPanel
    {

      private ObjectSelector _partsSelector;

      private Simulation _sim;

      /**
       * Constructs the Panel for the content of the dialog for
       * CreateDirectedMeshOperationDialog class.
       */
      public Panel() {

        if (_operationFromParts) {
          addPartsToList(_parts, _rightClickedParts);
        }

        _sim = _operationManager.getSimulation();

        final SelectorDescriptor descriptor =
            new SelectorDescriptor.Builder(
                _sim, FilterModel.DirectedMeshOperationInputPartsFilterModel)
                    .selected(_parts).build();

        _partsSelector = new ObjectSelector(descriptor);

        // add the parts selector
        this.setLayout(new BorderLayout(0, 0));

        this.add(_partsSelector, BorderLayout.CENTER);

      }

      /**
       * Returns the Parts selected for meshing.
       * 
       * @return The list of Parts selected for meshing.
       */
      public List<MeshPart> getSelectedParts() {
        return SelectorUtils.createObjects(_sim, _partsSelector.getSelected());
      }

      /**
       * Not used.
       * 
       * @param simObj
       *          Not used.
       */
      public void update(final SimulationProcessObject simObj) {

      }
    }

    /**
     * Retrieves values from widgets, and DirectedMeshOperation is created.
     */
    public void onOk() {

      _parts = new ArrayList<GeometryPart>(_content.getSelectedParts());

      startGuidedMeshOperation();
    }

    /**
     * Creates the operation and initiates an initialization task.
     */
    public void startGuidedMeshOperation() {
      new StartGuidedMeshOperation().execute();
    }

    /**
     * Creates a guided mesh operation derived from the
     * SimulationLockOperation.
     */
    @StarOperation(title = "Initializing")
    private class StartGuidedMeshOperation extends SimulationLockOperation
    {
      final StarBeanNode node =
          CreateDirectedMeshOperationAction.this.lookupObject(StarBeanNode.class);

      DirectedMeshOperation operation;

      /**
       * Creates the StartGuidedMeshOperation operation.
       */
      public StartGuidedMeshOperation() {
        super(_simDataObj);
      }

      @Override
      protected void start() {
        super.start();

        _scene = getSimulationProcessObject().getSimulation().getSceneManager()
            .getSceneByName("Directed Mesh");
        _newScene = false;
        _scene = null;
      }

      protected void performAction() {
        if (_scene != null) {
          operation = (DirectedMeshOperation) _operationManager.createDirectedMeshOperation(_scene, _parts);
        } else {
          operation = (DirectedMeshOperation) _operationManager.createDirectedMeshOperation(_parts);
        }
      }

      @Override
      protected void finish() {

        if (operation != null) {
          MeshOperationManagerNode momNode = null;

          DirectedMeshOperationNode gmn =
              (DirectedMeshOperationNode) node.getChildrenNodes().getNode(operation);

          if (gmn == null) {
            Node parent;
            for (parent = node.getParentNode(); parent != null; parent =
                parent.getParentNode()) {
              if (parent instanceof SimulationGeometryNode) {
                momNode = (MeshOperationManagerNode)
                    ((StarBeanNode) parent).getChildrenNodes()
                        .getNode(_manager);
                gmn = (DirectedMeshOperationNode) momNode
                    .getChildrenNodes().getNode(operation);
                break;
              }
            }
          } else {
            momNode = (MeshOperationManagerNode) node;
          }

          if (gmn != null) {
            if (momNode != null) {
              momNode.selectNodeFor(operation);
            }

            if (_scene != null) {
              gmn.notifyOpenView(_scene, _newScene);
              _operationManager.setEditDirectedMeshMode(true);
            }

            operation.setDirectedMeshOperationNode(gmn);
          }

          if (_scene != null) {
            _scene.activate();

            operation.getDisplayController().addSelectHandler();
          }
        } else {
          if (_newScene) {
            getSimulationProcessObject().getSimulation()
                .getSceneManager().remove(_scene);
          }
        }
        super.finish();
      }
    }
  }

  protected String iconResource() {
    return "/star/coremodule/icons/directedMeshingNodeIcon.gif";
  }

}
