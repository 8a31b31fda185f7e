/*
 * Tests the source mesh actions: creating patch, use-existing and automated source meshes from the
 * editor, their enable rules, update, delete, a sheet property and copy and paste. The class also
 * serves the other action tests through its helpers. openEditor and useExisting build state,
 * selectInEditor picks a model object in the editor tree, and pickAndOk drives an OK/Cancel dialog
 * through its object list. Results are checked through the model, the fixture's last command and
 * the journal.
 */
package star.sweptmesher.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static star.sweptmesher.Fixture.pc;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.PasteType;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.OkCancelDialog;
import star.sweptmesher.DirectedAutoSourceMesh;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.DirectedPatchSourceMesh;
import star.sweptmesher.DirectedSurfaceMeshBaseManager;
import star.sweptmesher.DirectedSurfaceMeshBaseManager.SourceMeshType;
import star.sweptmesher.DirectedUseExistingSourceMesh;
import star.sweptmesher.Fixture;
import star.sweptmesher.ui.CreateDirectedSourceMeshDialog;
import star.sweptmesher.ui.DirectedSurfaceMeshBaseManagerNode;

public class SourceMeshJobsTest
{
  /**
   * A new fixture for each test; the helpers take the fixture as an argument so other test classes
   * can pass their own.
   */
  private final Fixture f = new Fixture();

  /** Opens the editor on a new operation of the parts, as "Edit..." on its node does. */
  DirectedMeshOperation openEditor(Fixture fx, String... parts)
  {
    // Creates an operation on the named parts, selects it and runs "Edit..." on it.
    DirectedMeshOperation op = fx.operation(parts);
    fx.select(op);
    SystemAction.get(EditDirectedMeshOperationAction.class).performAction();
    return op;
  }

  static Node selectInEditor(DirectedMeshOperation op, Object bean)
  {
    // Selects the object under the operation node and returns the first selected node.
    return Fixture.selectIn(op.getDirectedMeshOperationNode(), bean)[0];
  }

  /** Shows the dialog, picks rows of its object list, presses OK. */
  static void pickAndOk(OkCancelDialog dialog, SimulationProcessObject spo, int... rows) throws Exception
  {
    // show must come first, because it builds the content that getContent hands back.
    dialog.show(spo);
    // getDeclaredMethod on the runtime class only finds a getContent declared by that exact dialog
    // class, not one it inherits.
    Method content = dialog.getClass().getDeclaredMethod("getContent", SimulationProcessObject.class);
    content.setAccessible(true);
    // The given rows of the first list in the content are selected, replacing any earlier
    // selection, before OK.
    findList((Component) content.invoke(dialog, spo)).setSelectedIndices(rows);
    dialog.onOk();
  }

  static JList<?> findList(Component c)
  {
    if (c instanceof JList) {
      return (JList<?>) c;
    }
    // A component that is not a container has no children to search.
    for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
      JList<?> found = findList(child);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  DirectedUseExistingSourceMesh useExisting(DirectedMeshOperation op, String pc)
  {
    // Creates one use-existing source mesh on the named collection through the API, without a
    // dialog.
    return op.getDirectedSurfaceMeshBaseManager().createUseExistingSourceMeshMultiPCS(Fixture.list(pc(op, pc)));
  }

  /** "New Source Mesh" > "Patch Mesh" in the editor, OK on Pipe: a patch mesh on its source surface, editor opened. */
  @Test
  public void newPatchSourceMeshFromTree() throws Exception
  {
    DirectedMeshOperation op = openEditor(f, "Pipe", "Elbow");
    // The inlet is added to the source group first, since the patch mesh is expected to take its
    // surfaces from it.
    op.getSourceSurfaceGroup().addObjects(Fixture.list(f.surface("Pipe Inlet")));
    DirectedSurfaceMeshBaseManagerNode node = (DirectedSurfaceMeshBaseManagerNode) selectInEditor(op,
        op.getDirectedSurfaceMeshBaseManager());
    // "Patch Mesh" is the first of the node's new types.
    assertEquals("Patch Mesh", node.getNewTypes()[0].getName());

    // The dialog is built directly for the patch type rather than through an action.
    pickAndOk(new CreateDirectedSourceMeshDialog(node, SourceMeshType.PatchMesh), f.spo(), 0);

    DirectedPatchSourceMesh mesh = op.getGuidedPatchSourceMesh();
    assertNotNull(mesh);
    assertEquals(Arrays.asList(f.surface("Pipe Inlet")), mesh.getPartSurfaces().getObjects());
    assertTrue(mesh.getPartCollections().has(pc(op, "Pipe")));
    // Searched through the whole journal, not only its last entry.
    assertTrue(f.journal().stream().anyMatch(j -> j.contains(".createPatchSourceMesh(")));
  }

  /**
   * "Use Existing Mesh" on the source meshes node, OK on both collections: one use-existing mesh on both,
   * on their source surfaces.
   */
  @Test
  public void newUseExistingSourceMesh() throws Exception
  {
    DirectedMeshOperation op = openEditor(f, "Pipe", "Elbow");
    op.getSourceSurfaceGroup().addObjects(Fixture.list(f.surface("Pipe Inlet"), f.surface("Elbow Inlet")));
    selectInEditor(op, op.getDirectedSurfaceMeshBaseManager());
    CreateDirectedUseExistingMeshAction action = SystemAction.get(CreateDirectedUseExistingMeshAction.class);

    // Rows 0 and 1 select both collections, giving one mesh shared by both.
    pickAndOk((OkCancelDialog) action.createDialog(), f.spo(), 0, 1);

    DirectedUseExistingSourceMesh mesh = (DirectedUseExistingSourceMesh) op.getDirectedSurfaceMeshBaseManager()
        .getObjects().iterator().next();
    assertEquals(Arrays.asList(pc(op, "Pipe"), pc(op, "Elbow")), mesh.getPartCollections().getObjects());
    assertTrue(f.lastJournal(), f.lastJournal().contains(".createUseExistingSourceMeshMultiPCS("));
    // The used source surfaces come from both collections, in collection order.
    assertEquals(Arrays.asList(f.surface("Pipe Inlet"), f.surface("Elbow Inlet")),
        op.getDirectedSurfaceMeshBaseManager().getUsedSourceSurfaces());
  }

  /** "Automated Source Mesh", OK on Elbow with the checked mesher: the server gets meshers and collection. */
  @Test
  public void newAutoSourceMesh() throws Exception
  {
    DirectedMeshOperation op = openEditor(f, "Pipe", "Elbow");
    selectInEditor(op, op.getDirectedSurfaceMeshBaseManager());

    // Row 1 picks Elbow; the command shows the mesher that is checked in the dialog.
    pickAndOk((OkCancelDialog) SystemAction.get(CreateDirectedAutoSourceMeshAction.class).createDialog(), f.spo(), 1);

    assertEquals("DirectedSurfaceMeshBaseManager: CreateDirectedAutoSourceMesh {Meshers=[Polygonal Mesher], PartCollections=[Elbow]}",
        f.lastCommand());
    assertTrue(pc(op, "Elbow").hasSourceMesh() instanceof DirectedAutoSourceMesh);
    assertTrue(f.lastJournal(), f.lastJournal().contains(".createAutoSourceMesh("));
  }

  /** The create actions are off while another operation's editor is open. */
  @Test
  public void newSourceMeshActionsNeedPickableOperation()
  {
    DirectedMeshOperation other = f.operation("Elbow");
    openEditor(f, "Pipe");
    // The other operation's manager is selected while a different operation's editor is open.
    f.select(other.getDirectedSurfaceMeshBaseManager());
    CreateDirectedUseExistingMeshAction useExisting = SystemAction.get(CreateDirectedUseExistingMeshAction.class);
    useExisting.setEnabled(true);
    assertFalse(useExisting.isEnabled());
    CreateDirectedAutoSourceMeshAction auto = SystemAction.get(CreateDirectedAutoSourceMeshAction.class);
    auto.setEnabled(true);
    assertFalse(auto.isEnabled());
  }

  /** Delete on a source mesh node removes the mesh. */
  @Test
  public void deleteSourceMeshNode() throws Exception
  {
    DirectedMeshOperation op = openEditor(f, "Pipe");
    DirectedUseExistingSourceMesh mesh = useExisting(op, "Pipe");
    Node node = selectInEditor(op, mesh);
    assertTrue(node.canDestroy());
    node.destroy();
    assertTrue(op.getDirectedSurfaceMeshBaseManager().getObjects().isEmpty());
    // hasSourceMesh returns null once the collection has no source mesh.
    assertEquals(null, pc(op, "Pipe").hasSourceMesh());
  }

  /** "Update..." on a dirty use-existing mesh in the editor updates it on the server. */
  @Test
  public void updateUseExistingSourceMesh()
  {
    DirectedMeshOperation op = openEditor(f, "Pipe");
    DirectedUseExistingSourceMesh mesh = useExisting(op, "Pipe");
    Node node = selectInEditor(op, mesh);
    UpdateUseExistingSourceMeshAction action = SystemAction.get(UpdateUseExistingSourceMeshAction.class);
    assertTrue(Arrays.asList(node.getActions(false)).contains(action));
    action.setEnabled(true);
    assertTrue(action.isEnabled());

    action.performAction();

    // The first use-existing mesh gets the default name "Existing Mesh 1".
    assertEquals("Existing Mesh 1: UpdateDirectedUseExistingSourceMesh {}", f.lastCommand());
    assertTrue(f.lastJournal(), f.lastJournal().endsWith(".updateUseExistingSourceMesh();"));
    assertFalse(mesh.isDirty());
  }

  /** "Update..." is off for an up-to-date mesh, for two meshes and when another scene is selected. */
  @Test
  public void updateUseExistingEnableRules()
  {
    DirectedMeshOperation op = openEditor(f, "Pipe", "Elbow");
    DirectedUseExistingSourceMesh pipe = useExisting(op, "Pipe");
    DirectedUseExistingSourceMesh elbow = useExisting(op, "Elbow");
    UpdateUseExistingSourceMeshAction action = SystemAction.get(UpdateUseExistingSourceMeshAction.class);

    // Two meshes selected at once are refused.
    Fixture.selectIn(op.getDirectedMeshOperationNode(), pipe, elbow);
    action.setEnabled(true);
    assertFalse("two meshes", action.isEnabled());

    selectInEditor(op, pipe);
    // One mesh, but another scene is active, so the action is refused again.
    f.sim.getSceneManager().createScene("Other").activate();
    action.setEnabled(true);
    assertFalse("other scene", action.isEnabled());

    op.getScene().activate();
    // Updating directly clears the mesh's dirty state, leaving nothing for the action to do.
    pipe.updateUseExistingSourceMesh();
    action.setEnabled(true);
    assertFalse("up to date", action.isEnabled());
  }

  /** The automated mesh node offers "Update...", which updates the dirty mesh on the server. */
  @Test
  public void updateAutoSourceMesh()
  {
    DirectedMeshOperation op = openEditor(f, "Pipe");
    DirectedAutoSourceMesh mesh = op.getDirectedSurfaceMeshBaseManager()
        .createAutoSourceMesh(Fixture.list("Polygonal Mesher"), Fixture.list(pc(op, "Pipe")));
    Node node = selectInEditor(op, mesh);
    UpdateAutoSourceMeshAction action = SystemAction.get(UpdateAutoSourceMeshAction.class);
    assertTrue(Arrays.asList(node.getActions(false)).contains(action));
    action.setEnabled(true);
    assertTrue(action.isEnabled());

    action.performAction();

    assertTrue(f.lastJournal(), f.lastJournal().endsWith(".updateAutoSourceMesh();"));
    assertFalse(mesh.isDirty());
  }

  /** The use-existing mesh's "Part Collections" set in the sheet moves the mesh to the chosen collections. */
  @Test
  public void useExistingSheetPartCollections() throws Exception
  {
    DirectedMeshOperation op = openEditor(f, "Pipe", "Elbow");
    DirectedUseExistingSourceMesh pipe = useExisting(op, "Pipe");
    DirectedUseExistingSourceMesh elbow = useExisting(op, "Elbow");
    // Found by display name; setting it below to the Elbow mesh's input moves the Pipe mesh onto
    // Elbow.
    Node.Property<?> property = property(selectInEditor(op, pipe), "Part Collections");

    ((Node.Property<Object>) property).setValue(elbow.getPartCollectionsInput());

    assertEquals(Arrays.asList(pc(op, "Elbow")), pipe.getPartCollections().getObjects());
  }

  static Node.Property<?> property(Node node, String display)
  {
    for (Node.PropertySet set : node.getPropertySets()) {
      for (Node.Property<?> p : set.getProperties()) {
        // Matches display names; OperationJobsTest.property matches programmatic names.
        if (p.getDisplayName().equals(display)) {
          return p;
        }
      }
    }
    throw new IllegalArgumentException(display);
  }

  /** Copy on a use-existing (and an automated) mesh node, Paste on the source meshes node: a copy is made. */
  @Test
  public void copyPasteSourceMesh() throws Exception
  {
    DirectedMeshOperation op = openEditor(f, "Pipe");
    DirectedSurfaceMeshBaseManager manager = op.getDirectedSurfaceMeshBaseManager();
    DirectedUseExistingSourceMesh mesh = useExisting(op, "Pipe");
    Node managerNode = selectInEditor(op, manager);

    PasteType[] paste = managerNode.getPasteTypes(selectInEditor(op, mesh).clipboardCopy());
    assertEquals("Copy Source Mesh", paste[0].getName());
    paste[0].paste();
    // Waits until all events queued on the Swing event thread before this one have run, so work
    // the paste posts there is done before the counts are read.
    SwingUtilities.invokeAndWait(() -> { });

    assertEquals(2, manager.getObjects().size());
    assertTrue(f.lastJournal(), f.lastJournal().contains(".createUseExistingSourceMeshMultiPCS("));

    // An automated mesh with an empty collection list is enough to test copying it.
    DirectedAutoSourceMesh auto = manager.createAutoSourceMesh(Fixture.list("Polygonal Mesher"), Fixture.list());
    managerNode.getPasteTypes(selectInEditor(op, auto).clipboardCopy())[0].paste();
    // The paste must add a second automated mesh rather than a use-existing one.
    assertEquals(2, manager.getObjectsOf(DirectedAutoSourceMesh.class).size());
  }
}
