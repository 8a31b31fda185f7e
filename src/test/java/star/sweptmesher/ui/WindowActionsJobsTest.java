package star.sweptmesher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static star.sweptmesher.Fixture.pc;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.openide.awt.Actions;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.actions.SystemAction;

import star.common.ui.SimulationProcessNodeManager;
import star.sweptmesher.CoarseningTransition;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.DirectedUseExistingSourceMesh;
import star.sweptmesher.Fixture;
import star.sweptmesher.RotationalSweepCoarsening;
import star.sweptmesher.RotationalSweepCoarsening.TransitionMethod;
import star.sweptmesher.RotationalSweepCoarseningManager;
import star.sweptmesher.SourceMeshForUseExistingOption;
import star.sweptmesher.actions.EditDirectedMeshOperationAction;

/** The project's enable rules, the window in use, Copy and Paste, as the host's windows join them. */
public class WindowActionsJobsTest
{
  /**
   * JUnit makes a new instance for each test method, so every test starts from a fresh Fixture.
   */
  private final Fixture f = new Fixture();

  /** The operation on the parts, its editor opened by "Edit..." on its node in the simulation tree. */
  private DirectedMeshOperation open(String... parts)
  {
    DirectedMeshOperation op = f.operation(parts);
    // The first node the fixture selects for the operation is the one whose menu is used; click
    // fails the test if "Edit..." is off.
    click(f.select(op)[0], "Edit...");
    return op;
  }

  /** The editor tree's root. */
  private static Node editor(DirectedMeshOperation op)
  {
    return op.getDirectedMeshOperationNode().getDescView().getDMONodeInEditView();
  }

  /** Selects the beans' nodes in the editor tree; the first node. */
  private static Node inEditor(DirectedMeshOperation op, Object... beans)
  {
    return Fixture.selectIn(editor(op), beans)[0];
  }

  /** The item of the node's menu (a right-click on it) with the label, as the menu's item acts. */
  private static Action item(Node node, String label)
  {
    // getActions(false) gives the node's own menu; null entries stand for separators and are
    // skipped by the null check below.
    for (Action a : node.getActions(false)) {
      // A context-aware action is bound to this node's lookup, so its enabled state follows this
      // node rather than the global selection.
      Action item = a instanceof ContextAwareAction
          ? ((ContextAwareAction) a).createContextAwareInstance(node.getLookup()) : a;
      // cutAmpersand drops the mnemonic marker, so "&Edit..." matches the label "Edit...".
      if (item != null && label.equals(Actions.cutAmpersand((String) item.getValue(Action.NAME)))) {
        return item;
      }
    }
    // A label the menu lacks fails the test here instead of giving null.
    throw new AssertionError("no " + label);
  }

  /** Clicks the enabled item of the node's menu on the event thread, then lets it finish what it was given. */
  private static void click(Node node, String label)
  {
    Action item = item(node, label);
    // Checked first, so a disabled item fails the test instead of being run.
    assertTrue(label, item.isEnabled());
    onEdt(() -> item.actionPerformed(new ActionEvent(node, ActionEvent.ACTION_PERFORMED, label)));
    // A second, empty pass on the event thread waits for anything the action queued with
    // invokeLater, since the queue runs in order.
    onEdt(() -> { });
  }

  private static void onEdt(Runnable r)
  {
    try {
      SwingUtilities.invokeAndWait(r);
    } catch (InvocationTargetException e) {
      // Rethrows the runnable's own failure, so an assertion inside it fails the test with its
      // message.
      throw new AssertionError(e.getCause());
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The bean of the node selected in the editor's tree. */
  private static Object selectedInEditor(DirectedMeshOperation op)
  {
    // Takes the first tree found depth-first in the view; an empty selection throws at [0].
    ExplorerManager tree = all(op.getDirectedMeshOperationNode().getGuidedMesherView(), ExplorerManager.Provider.class)
        .get(0).getExplorerManager();
    // The first object in the node's lookup is taken as its bean.
    return tree.getSelectedNodes()[0].getLookup().lookup(Object.class);
  }

  /** The components of the type in the container, at any depth. */
  private static <T> List<T> all(Container c, Class<T> type)
  {
    List<T> found = new ArrayList<>();
    // Depth-first: a match that is also a container is both added and searched.
    for (Component k : c.getComponents()) {
      if (type.isInstance(k)) {
        found.add(type.cast(k));
      }
      if (k instanceof Container) {
        found.addAll(all((Container) k, type));
      }
    }
    return found;
  }

  /** "Generate Volume Mesh" is off until the connected part has a distribution and a source mesh. */
  @Test
  public void generateVolumeMeshFollowsReadiness()
  {
    DirectedMeshOperation op = open("Pipe", "Elbow");
    // Off with no distribution and no source mesh yet.
    assertFalse(item(inEditor(op, pc(op, "Pipe")), "Generate Volume Mesh").isEnabled());

    op.getDirectedMeshDistributionManager().createDirectedMeshDistribution(new Vector<>(Fixture.list(pc(op, "Pipe"))));
    op.getDirectedSurfaceMeshBaseManager().createUseExistingSourceMeshMultiPCS(Fixture.list(pc(op, "Pipe")));
    // Only Pipe is made ready; with Elbow also selected the item stays off.
    assertFalse(item(inEditor(op, pc(op, "Pipe"), pc(op, "Elbow")), "Generate Volume Mesh").isEnabled());
    // click asserts the item is on for Pipe alone.
    click(inEditor(op, pc(op, "Pipe")), "Generate Volume Mesh");

    assertTrue(pc(op, "Pipe").hasVolumeMesh());
  }

  /** "Update..." is on for one dirty use-existing mesh only: off for two, off once updated. */
  @Test
  public void updateNeedsOneDirtyMesh()
  {
    DirectedMeshOperation op = open("Pipe", "Elbow");
    DirectedUseExistingSourceMesh pipe = op.getDirectedSurfaceMeshBaseManager()
        .createUseExistingSourceMeshMultiPCS(Fixture.list(pc(op, "Pipe")));
    DirectedUseExistingSourceMesh elbow = op.getDirectedSurfaceMeshBaseManager()
        .createUseExistingSourceMeshMultiPCS(Fixture.list(pc(op, "Elbow")));
    // Two meshes selected: off even though each is new.
    assertFalse(item(inEditor(op, pipe, elbow), "Update...").isEnabled());

    // click asserts "Update..." is on here, so a newly created mesh counts as dirty.
    click(inEditor(op, pipe), "Update...");

    assertFalse(pipe.isDirty());
    assertFalse(item(inEditor(op, pipe), "Update...").isEnabled());
  }

  /** After "Execute" in the simulation tree, the same, still selected operation's menu offers it off. */
  @Test
  public void executeOffInMenuOnceClean()
  {
    DirectedMeshOperation op = f.operation("Pipe");
    // The node is kept and its menu is built again after the execute, so the check sees the node's
    // state after the run.
    Node node = f.select(op)[0];
    click(node, "Execute");

    assertFalse(item(node, "Execute").isEnabled());
  }

  /** "Edit..." is off on any operation while one is edited; after the editor closes it edits the selected one. */
  @Test
  public void editOffWhileEditingThenOnTheSelectedOperation()
  {
    DirectedMeshOperation other = f.operation("Elbow");
    DirectedMeshOperation op = f.operation("Pipe");
    Node opNode = Fixture.find(f.root(), op);
    // Makes this operation the selection that the action run at the end of the test works on.
    SimulationProcessNodeManager.getSingleton().getSimulationNode(f.sim).getSimulationView()
        .selectAndExpandNode(opNode);
    click(opNode, "Edit...");
    // The other operation's node is looked up afresh and its "Edit..." checked while this one is
    // edited.
    assertFalse(item(Fixture.find(f.root(), other), "Edit...").isEnabled());

    onEdt(() -> {
      for (AbstractButton b : all(op.getDirectedMeshOperationNode().getGuidedMesherView(), AbstractButton.class)) {
        // Every button labelled "Close" in the editor is clicked, on the event thread.
        if ("Close".equals(b.getText())) {
          b.doClick(0);
        }
      }
    });
    assertFalse(op.getManager().isEditingDirectedMesh());
    // Run without a node, so it edits whatever is selected; that is still op from the earlier
    // selection.
    SystemAction.get(EditDirectedMeshOperationAction.class).performAction();

    assertTrue(op.getManager().isEditingDirectedMesh());
  }

  /** After a click in the simulation tree, "Execute" in the editor root's menu executes its operation. */
  @Test
  public void executeOnEditorRootAfterAClickElsewhere()
  {
    DirectedMeshOperation op = open("Pipe");
    // Moves the selection in the simulation tree away from the operation.
    f.select(f.part("Pipe"));

    click(editor(op), "Execute");

    // The journal line is the message, so a failure shows what was journalled.
    assertTrue(f.lastJournal(), f.lastJournal().endsWith(".execute();"));
  }

  /** "New Transition..." selects the new transition in the editor's tree. */
  @Test
  public void newTransitionSelectedInEditor()
  {
    DirectedMeshOperation op = open("Pipe");
    RotationalSweepCoarsening c = coarsening(op);
    // Selecting the transition manager in the editor gives the action performed next its context.
    inEditor(op, c.getCoarseningTransitionManager());

    SystemAction.get(CoarseningTransitionManagerNode.NewCoarseningTransitionAction.class).performAction();
    onEdt(() -> { });

    // The manager's first transition is taken as the one just created.
    assertEquals(c.getCoarseningTransitionManager().getObjects().iterator().next(), selectedInEditor(op));
  }

  private static RotationalSweepCoarsening coarsening(DirectedMeshOperation op)
  {
    op.setEnableRotationalSweepCoarsening(true);
    RotationalSweepCoarsening c = op.getRotationalSweepCoarseningManager()
        .createRotationalSweepCoarsening(Fixture.list(pc(op, "Pipe")));
    c.setTransitionControlsOption(TransitionMethod.SPECIFY_CUSTOM);
    return c;
  }

  /** Copy of a coarsening, Paste on its manager: a selected copy with its aspect ratio and transitions. */
  @Test
  public void pasteCoarseningKeepsSettings()
  {
    DirectedMeshOperation op = open("Pipe");
    RotationalSweepCoarsening c = coarsening(op);
    c.getTargetAspectRatio().set("Value", 2.5);
    CoarseningTransition t = c.getCoarseningTransitionManager().createCoarseningTransition();
    t.setMergeRatioDefinition("3");
    t.getTransitionDistance().set("Value", 0.4);
    click(inEditor(op, c), "Copy");

    RotationalSweepCoarseningManager manager = op.getRotationalSweepCoarseningManager();
    click(inEditor(op, manager), "Paste");

    // Name as formatDisplayNameForCopy in the stub gives it when no copy exists yet: no number
    // suffix.
    RotationalSweepCoarsening copy = (RotationalSweepCoarsening) manager.getObject("Copy of " + c.getPresentationName());
    // Exact comparison: the value is copied, not recomputed.
    assertEquals(2.5, copy.getTargetAspectRatio().getValue(), 0);
    CoarseningTransition tc = (CoarseningTransition) copy.getCoarseningTransitionManager().getObjects().iterator().next();
    // Definition and distance are compared as one list, so a failure shows both.
    assertEquals(Arrays.asList("3", 0.4),
        Arrays.asList(tc.getMergeRatioDefinition(), tc.getTransitionDistance().getValue()));
    assertEquals(copy, selectedInEditor(op));
  }

  /** Copy of a use-existing mesh, Paste on Source Meshes: the copy has its part collections and source. */
  @Test
  public void pasteSourceMeshKeepsCollectionsAndSource()
  {
    DirectedMeshOperation op = open("Pipe");
    DirectedUseExistingSourceMesh mesh = op.getDirectedSurfaceMeshBaseManager()
        .createUseExistingSourceMeshMultiPCS(Fixture.list(pc(op, "Pipe")));
    mesh.getSourceMeshForUseExistingOption().set("Selected", SourceMeshForUseExistingOption.Type.QUADRILATERAL_MESH);
    click(inEditor(op, mesh), "Copy");

    click(inEditor(op, op.getDirectedSurfaceMeshBaseManager()), "Paste");

    DirectedUseExistingSourceMesh copy = (DirectedUseExistingSourceMesh) op.getDirectedSurfaceMeshBaseManager()
        .getObject("Copy of " + mesh.getPresentationName());
    // The copy lists the same part collection object as the source.
    assertEquals(Arrays.asList(pc(op, "Pipe")), copy.getPartCollections().getObjects());
    assertEquals("Quadrilateral Mesh", copy.getSourceMeshOption().toString());
  }
}
