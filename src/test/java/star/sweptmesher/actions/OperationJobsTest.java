/*
 * Tests the actions on the directed-mesh operation itself: creating it from selected parts,
 * opening and closing its editor, executing it from the editor and the simulation tree, replacing
 * its input parts, deleting it, its icon and its source and target surface properties. The
 * openEditor helper selects the operation, runs "Edit..." and returns the operation node shown in
 * the editor view, which later steps select in. Dialog-driven tests call show before reading the
 * content, then reach that content through reflection to operate its Swing list. The last test
 * walks through the enable rules across several operations, the empty one included.
 */
package star.sweptmesher.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.beans.BeanInfo;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;

import org.junit.Test;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAdapter;
import org.openide.nodes.NodeEvent;
import org.openide.util.actions.SystemAction;

import star.common.DynamicQuerySelectorInput;
import star.common.PartSurfaceGroup;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.OkCancelDialog;
import star.meshing.MeshOperationManager;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.DirectedMeshSourceSurfaces;
import star.sweptmesher.Fixture;
import star.sweptmesher.ui.DirectedMeshOperationNode;
import star.sweptmesher.ui.DirectedMeshSelectHandler;
import star.sweptmesher.ui.DirectedMeshSourceSurfacesNode;
import star.vis.Scene;
import star.vis.VisRegistry;

public class OperationJobsTest
{
  private final Fixture f = new Fixture();

  /** "Directed Mesh" on two selected parts, OK: an operation with one part collection per part. */
  @Test
  public void createOperationFromParts()
  {
    f.select(f.part("Pipe"), f.part("Elbow"));
    OkCancelDialog dialog = (OkCancelDialog) SystemAction.get(CreateDirectedMeshOperationAction.class).createDialog();
    // show builds the dialog content from the current part selection; onOk then creates the
    // operation without any user interaction.
    dialog.show(f.spo());
    dialog.onOk();

    // A new operation gets the default name "Directed Mesh".
    DirectedMeshOperation op = (DirectedMeshOperation) f.sim.get(MeshOperationManager.class).getObject("Directed Mesh");
    assertEquals(2, op.getInputGeometryObjects().getObjects().size());
    // The operation's node exposes the operation through its lookup, which the actions use to find
    // it.
    assertEquals(op, op.getDirectedMeshOperationNode().getLookup().lookup(DirectedMeshOperation.class));
    assertTrue(f.lastJournal(), f.lastJournal().startsWith("simulation.get(MeshOperationManager.class).createDirectedMeshOperation("));
  }

  /** "Edit..." on the operation node opens the editor: scene, edit mode, editor tree, select handler. */
  @Test
  public void editOpensDirectedMeshEditor()
  {
    DirectedMeshOperation op = f.operation("Pipe", "Elbow");
    Node editor = openEditor(op);

    Scene scene = f.sim.getSceneManager().getSceneByName("Directed Mesh");
    assertSame(scene, op.getScene());
    assertSame(scene, VisRegistry.getDefault().getSelectedScene());
    assertTrue(op.getManager().isEditingDirectedMesh());
    assertTrue(((DirectedMeshOperationNode) editor).isEditorNode());
    // The editor children come in this fixed order; sourceAndTargetSurfacesSheetChangeGroups
    // relies on the first two being the source and target surfaces.
    assertEquals(Arrays.asList("Source Surfaces", "Target Surfaces", "Source Meshes", "Connected Parts", "Volume Distributions"),
        names(editor));
    // Exactly one auxiliary select handler, so opening the editor installs picking once.
    assertEquals(1, scene.getAuxiliarySelectHandlers().size());
    assertTrue(scene.getAuxiliarySelectHandlers().get(0) instanceof DirectedMeshSelectHandler);
    assertTrue(f.lastJournal(), f.lastJournal().endsWith(
        ".editDirectedMeshOperation(((Scene) simulation.get(SceneManager.class).getObject(\"Directed Mesh\")));"));
  }

  /** Closing the editor leaves edit mode, stops editing on the server and destroys the scene. */
  @Test
  public void closingEditorStopsEditingAndDestroysScene()
  {
    DirectedMeshOperation op = f.operation("Pipe");
    openEditor(op);
    Scene scene = op.getScene();

    // Notifying the closed observable stands for the user closing the editor view.
    op.getDirectedMeshOperationNode().getDescView().getClosedObservable().notifyObservers();

    assertFalse(op.getManager().isEditingDirectedMesh());
    assertNull(op.getScene());
    assertFalse(f.sim.getSceneManager().has(scene));
    // The handler list of the destroyed scene is emptied, so no picking stays attached to it.
    assertTrue(scene.getAuxiliarySelectHandlers().isEmpty());
    assertTrue(f.lastCommand(), f.lastCommand().endsWith(": StopEditingDirectedMeshOperation {}"));
  }

  /** "Execute" on the editor node meshes the operation and reinstalls the scene picking. */
  @Test
  public void executeFromEditorGeneratesVolumeMesh()
  {
    DirectedMeshOperation op = f.operation("Pipe");
    Node editor = openEditor(op);
    // The operation has to be selected inside the editor tree for the in-editor Execute action to
    // find it.
    Fixture.selectIn(editor, op);

    SystemAction.get(ExecuteDirectedMeshOperationAction.class).performAction();

    assertTrue(f.commands().contains("Directed Mesh: ExecuteDirectedMeshOperation {}"));
    assertTrue(f.lastJournal(), f.lastJournal().endsWith(".execute();"));
    assertFalse(op.isDirty());
    assertTrue(op.getPartCollectionManager().getObjects().iterator().next().hasVolumeMesh());
    // Still one handler after execution, so picking is neither lost nor doubled.
    assertEquals(1, op.getScene().getAuxiliarySelectHandlers().size());
  }

  /** "Execute" in the operation node's tree menu meshes the operation. */
  @Test
  public void executeFromSimulationTreeMenu()
  {
    DirectedMeshOperation op = f.operation("Pipe", "Elbow");
    Node node = f.select(op)[0];
    ExecuteDirectedMeshOperationActionSimulationTree action =
        SystemAction.get(ExecuteDirectedMeshOperationActionSimulationTree.class);
    // getActions(true) gives the tree's context actions, where the simulation-tree Execute has to
    // appear.
    assertTrue(Arrays.asList(node.getActions(true)).contains(action));

    action.performAction();

    assertTrue(f.lastJournal(), f.lastJournal().endsWith(".execute();"));
    assertFalse(op.isDirty());
    assertTrue(op.getPartCollectionManager().getObjects().iterator().next().hasVolumeMesh());
  }

  /** "Edit Input Parts": deselect Elbow in the dialog, OK: the operation keeps only Pipe. */
  @Test
  public void editInputPartsDialogReplacesParts() throws Exception
  {
    DirectedMeshOperation op = f.operation("Pipe", "Elbow");
    Fixture.selectIn(openEditor(op), op);
    OkCancelDialog dialog = (OkCancelDialog) SystemAction.get(EditInputPartsAction.class).createDialog();
    dialog.show(f.spo());
    @SuppressWarnings("unchecked")
    JList<Object> list = find(content(dialog), JList.class);
    // Both current input parts start preselected in the list.
    assertEquals(2, list.getSelectedValuesList().size());
    list.clearSelection();
    // The selection is replaced by Pipe alone; the false argument stops the list scrolling to it.
    list.setSelectedValue(f.part("Pipe"), false);

    dialog.onOk();

    assertEquals(Arrays.asList(f.part("Pipe")), new ArrayList<>(op.getInputGeometryObjects().getObjects()));
    // The part collections follow the input parts, so dropping Elbow leaves one collection.
    assertEquals(1, op.getPartCollectionManager().getObjects().size());
    assertTrue(f.lastJournal(), f.lastJournal().endsWith(".updateInputParts(new NeoObjectVector(new Object[] "
        + "{((MeshPart) simulation.get(CompositePartManager.class).getObject(\"Pipe\"))}));"));
  }

  /** Deleting the operation node removes the operation from the operations. */
  @Test
  public void deleteOperationNode() throws Exception
  {
    DirectedMeshOperation op = f.operation("Pipe");
    Node node = f.select(op)[0];
    assertTrue(node.canDestroy());

    node.destroy();

    assertFalse(f.sim.get(MeshOperationManager.class).getObjects().contains(op));
    // The node is gone from the simulation tree as well as the model.
    assertNull(Fixture.find(f.root(), op));
  }

  /** A dirty operation's icon is badged, "IsDirty" repaints it; enabling coarsening refreshes the children. */
  @Test
  public void operationIconBadgeAndChildrenRefresh()
  {
    DirectedMeshOperation op = f.operation("Pipe");
    Node node = f.select(op)[0];
    List<String> events = new ArrayList<>();
    node.addNodeListener(new NodeAdapter()
    {
      public void propertyChange(java.beans.PropertyChangeEvent e)
      {
        events.add(e.getPropertyName());
      }
    });

    assertTrue(op.isDirty());
    // A new operation is dirty, and its node shows an image other than the plain operation icon.
    assertNotSame(op.getIcon().getImage(), node.getIcon(BeanInfo.ICON_COLOR_16x16));
    // Clearing IsDirty must fire an icon change and bring back the plain icon.
    op.set("IsDirty", false);
    assertTrue(events.contains(Node.PROP_ICON));
    assertSame(op.getIcon().getImage(), node.getIcon(BeanInfo.ICON_COLOR_16x16));

    op.setEnableRotationalSweepCoarsening(true);
    // Enabling coarsening refreshes the node's children so the coarsening node shows up.
    assertTrue(names(node).toString(), names(node).contains("Rotational Sweep Coarsening"));
  }

  /** The Source / Target Surfaces sheet properties set the operation's source and target groups. */
  @Test
  public void sourceAndTargetSurfacesSheetChangeGroups() throws Exception
  {
    DirectedMeshOperation op = f.operation("Pipe", "Elbow");
    Node editor = openEditor(op);
    // The first two editor children are Source Surfaces and Target Surfaces, in the order
    // editOpensDirectedMeshEditor checks.
    Node source = editor.getChildren().getNodes(true)[0];
    Node target = editor.getChildren().getNodes(true)[1];
    Fixture.selectIn(editor, source.getLookup().lookup(DirectedMeshSourceSurfaces.class));
    EditInputSourceAndTargetSurfacesAction edit = SystemAction.get(EditInputSourceAndTargetSurfacesAction.class);
    // With the source surfaces selected, the edit action accepts being turned on and off.
    edit.setEnabled(true);
    assertTrue(edit.isEnabled());
    edit.setEnabled(false);
    assertFalse(edit.isEnabled());
    List<String> fired = new ArrayList<>();
    source.addPropertyChangeListener(e -> fired.add(e.getPropertyName()));

    // Looked up by programmatic name; the surfaces of the named part are wrapped in a query input
    // and applied through the sheet.
    property(source, "SourceSurfacesInput").setValue(new DynamicQuerySelectorInput(surfacesOf("Pipe")));
    property(target, "TargetSurfacesInput").setValue(new DynamicQuerySelectorInput(surfacesOf("Elbow")));

    assertEquals(surfacesOf("Pipe").getObjects(), op.getSourceSurfaceGroup().getObjects());
    assertEquals(surfacesOf("Elbow").getObjects(), op.getTargetSurfaceGroup().getObjects());
    assertTrue(fired.contains("SourceSurfacesInput"));
    // The source node displays exactly the operation's source highlight surfaces.
    assertEquals(Arrays.asList(op.getSourceHighlightSurfaces()),
        new ArrayList<>(((DirectedMeshSourceSurfacesNode) source).getObjectsToDisplay()));
  }

  /** Edit/Execute only for one operation, not while editing; no delete while editing; no empty edit. */
  @Test
  public void operationActionsRefusedWhenNotAllowed()
  {
    DirectedMeshOperation op = f.operation("Pipe");
    DirectedMeshOperation other = f.operation("Elbow");
    DirectedMeshOperation empty = f.operation();
    EditDirectedMeshOperationAction edit = SystemAction.get(EditDirectedMeshOperationAction.class);
    ExecuteDirectedMeshOperationActionSimulationTree run = SystemAction.get(ExecuteDirectedMeshOperationActionSimulationTree.class);
    ExecuteDirectedMeshOperationAction runInEditor = SystemAction.get(ExecuteDirectedMeshOperationAction.class);

    // Two operations selected: Edit and both Execute actions are refused.
    f.select(op, other);
    assertFalse(enabled(edit) || enabled(run) || enabled(runInEditor));
    f.select(empty);
    assertFalse(enabled(runInEditor) || enabled(run));
    // Edit is performed on the empty operation anyway; it must neither start editing nor create
    // the editor scene.
    edit.performAction();
    assertFalse(empty.getManager().isEditingDirectedMesh());
    assertNull(f.sim.getSceneManager().getSceneByName("Directed Mesh"));
    // A user scene already named "Directed Mesh" must survive a refused edit.
    Scene users = f.sim.getSceneManager().createScene("Directed Mesh");
    edit.performAction();
    assertTrue(f.sim.getSceneManager().has(users));
    f.select(other);
    assertTrue(enabled(edit) && enabled(run));
    // After this run the test expects Execute off for the same operation.
    run.performAction();
    assertFalse(enabled(run));

    openEditor(op);
    Node otherNode = f.select(other)[0];
    // Marked dirty again so that the open editor of op, not a clean state, is what turns the
    // actions off.
    other.set("IsDirty", true);
    assertFalse(enabled(edit) || enabled(run));
    assertFalse(otherNode.canDestroy());
  }

  /**
   * Requests enabling and returns what the action then reports; the tests expect false wherever
   * its rules refuse.
   */
  private static boolean enabled(SystemAction action)
  {
    action.setEnabled(true);
    return action.isEnabled();
  }

  private Node openEditor(DirectedMeshOperation op)
  {
    f.select(op);
    SystemAction.get(EditDirectedMeshOperationAction.class).performAction();
    // The node returned is the operation node inside the editor view, not the one in the
    // simulation tree.
    return op.getDirectedMeshOperationNode().getDescView().getDMONodeInEditView();
  }

  private PartSurfaceGroup surfacesOf(String part)
  {
    // The part's surfaces are the child object named "PartSurfaces", used as a group.
    return (PartSurfaceGroup) f.part(part).getClientServerObject("PartSurfaces");
  }

  private static List<String> names(Node node)
  {
    List<String> names = new ArrayList<>();
    // getNodes(true) asks for the complete child list rather than a possibly partial one.
    for (Node n : node.getChildren().getNodes(true)) {
      names.add(n.getDisplayName());
    }
    return names;
  }

  @SuppressWarnings("unchecked")
  private static Node.Property<Object> property(Node node, String name)
  {
    // Matches the programmatic name; SourceMeshJobsTest.property matches display names instead.
    for (Node.PropertySet set : node.getPropertySets()) {
      for (Node.Property<?> p : set.getProperties()) {
        if (p.getName().equals(name)) {
          return (Node.Property<Object>) p;
        }
      }
    }
    // A missing property fails with its name in the message.
    throw new IllegalArgumentException(name);
  }

  /** The content the dialog built in show() (getContent returns it again). */
  private Component content(OkCancelDialog dialog) throws Exception
  {
    // getContent is looked up on OkCancelDialog itself, so a subclass that only inherits it is
    // still reached.
    Method m = OkCancelDialog.class.getDeclaredMethod("getContent", SimulationProcessObject.class);
    m.setAccessible(true);
    return (Component) m.invoke(dialog, f.spo());
  }

  private static <T> T find(Component c, Class<T> type)
  {
    // Depth-first over the Swing tree, returning the first component of the type or null when none
    // exists.
    if (type.isInstance(c)) {
      return type.cast(c);
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        T found = find(child, type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
