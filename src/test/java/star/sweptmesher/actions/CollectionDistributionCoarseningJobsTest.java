/*
 * Tests the editor actions and property sheets for connected parts, volume distributions, part
 * controls and rotational sweep coarsenings. Each test builds an operation with the instance
 * helpers of SourceMeshJobsTest, selects a model object in the editor tree and checks whether
 * actions are offered. It then runs the action or changes a property and checks the model and the
 * fixture's last command or journal entry. Actions driven through a dialog finish on a background
 * task, so those tests poll the journal with waitFor before they read the model.
 */
package star.sweptmesher.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static star.sweptmesher.Fixture.pc;
import static star.sweptmesher.actions.SourceMeshJobsTest.pickAndOk;
import static star.sweptmesher.actions.SourceMeshJobsTest.property;
import static star.sweptmesher.actions.SourceMeshJobsTest.selectInEditor;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAdapter;
import org.openide.util.actions.SystemAction;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectManager;
import star.coremodule.ui.OkCancelDialog;
import star.sweptmesher.CoarseningTransition;
import star.sweptmesher.DirectedMeshDistribution;
import star.sweptmesher.DirectedMeshDistribution.SizeSpecification;
import star.sweptmesher.DirectedMeshDistributionManager;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.DirectedMeshPartCollection;
import star.sweptmesher.Fixture;
import star.sweptmesher.RotationalSweepCoarsening;
import star.sweptmesher.RotationalSweepCoarsening.TransitionMethod;
import star.sweptmesher.RotationalSweepCoarseningManager;
import star.sweptmesher.ui.CoarseningTransitionManagerNode;

public class CollectionDistributionCoarseningJobsTest
{
  /**
   * JUnit 4 makes a new test instance for each test method, so every test starts from its own
   * simulation fixture.
   */
  private final Fixture f = new Fixture();
  /**
   * Borrowed only for its instance helpers openEditor and useExisting; the fixture f is passed to
   * openEditor explicitly, so both work on the same simulation.
   */
  private final SourceMeshJobsTest s = new SourceMeshJobsTest();

  /** An edited operation on Pipe and Elbow whose Pipe collection is ready to mesh. */
  private DirectedMeshOperation readyPipe()
  {
    // A use-existing source mesh plus a distribution on Pipe is what the enable-rule tests treat
    // as ready; Elbow gets neither, so it stays unready.
    DirectedMeshOperation op = s.openEditor(f, "Pipe", "Elbow");
    s.useExisting(op, "Pipe");
    // The result is dropped; the distribution stays registered in the operation's distribution
    // manager.
    distribution(op, "Pipe");
    return op;
  }

  private static DirectedMeshDistribution distribution(DirectedMeshOperation op, String pc)
  {
    // The single named collection is wrapped in a Vector, the collection type this create call is
    // given here.
    return op.getDirectedMeshDistributionManager().createDirectedMeshDistribution(new Vector<>(Fixture.list(pc(op, pc))));
  }

  private static boolean enabled(Class<? extends SystemAction> type)
  {
    // Requests enabling, then reads the state back; the tests expect false wherever the action's
    // rules refuse, so the result reflects those rules rather than the request.
    SystemAction action = SystemAction.get(type);
    action.setEnabled(true);
    return action.isEnabled();
  }

  private static void waitFor(BooleanSupplier condition) throws InterruptedException
  {
    // Polls at most 100 times, 50 ms apart, for about 5 seconds in all, and stops early once the
    // condition holds.
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
    }
    // Checked once more after the loop, so a condition that turns true on the last sleep still
    // passes and one that never does fails with "timed out".
    assertTrue("timed out", condition.getAsBoolean());
  }

  /** "Generate Volume Mesh" on a ready connected part meshes its parts on the server. */
  @Test
  public void generateVolumeMesh()
  {
    DirectedMeshOperation op = readyPipe();
    selectInEditor(op, pc(op, "Pipe"));
    assertTrue(enabled(CreateDirectedVolumeMeshAction.class));

    // The action runs synchronously here, because the assertions that follow read the command,
    // journal and mesh state at once.
    SystemAction.get(CreateDirectedVolumeMeshAction.class).performAction();

    // The command names the operation ("Directed Mesh") and the one selected collection.
    assertEquals("Directed Mesh: GenerateVolumeMeshOnPartCollections {PartCollections=[Pipe]}", f.lastCommand());
    assertTrue(f.lastJournal(), f.lastJournal().contains(".generateVolumeMeshOnPartCollections("));
    assertTrue(pc(op, "Pipe").hasVolumeMesh());
  }

  /** "Generate Volume Mesh" is off for a collection without distribution and in another scene. */
  @Test
  public void generateVolumeMeshEnableRules()
  {
    DirectedMeshOperation op = readyPipe();
    // Elbow now has a source mesh but still no distribution, so selecting both collections must
    // turn the action off.
    s.useExisting(op, "Elbow");
    Fixture.selectIn(op.getDirectedMeshOperationNode(), pc(op, "Pipe"), pc(op, "Elbow"));
    assertFalse("no distribution", enabled(CreateDirectedVolumeMeshAction.class));

    // Back to Pipe alone, which would be enabled; activating a new scene then has to turn the
    // action off by itself.
    selectInEditor(op, pc(op, "Pipe"));
    f.sim.getSceneManager().createScene("Other").activate();
    assertFalse("other scene", enabled(CreateDirectedVolumeMeshAction.class));
  }

  /** "Hide Surface Mesh" hides the collection's surface mesh, then only "Show Surface Mesh" is offered. */
  @Test
  public void hideAndShowSurfaceMesh()
  {
    DirectedMeshOperation op = s.openEditor(f, "Pipe");
    selectInEditor(op, pc(op, "Pipe"));
    // A fresh collection's surface mesh is visible, so only Hide is offered at first.
    assertFalse(enabled(ShowSurfaceMeshAction.class));
    assertTrue(enabled(HideSurfaceMeshAction.class));

    SystemAction.get(HideSurfaceMeshAction.class).performAction();
    assertTrue(pc(op, "Pipe").isSurfaceHidden());
    assertFalse(enabled(HideSurfaceMeshAction.class));
    assertTrue(enabled(ShowSurfaceMeshAction.class));

    SystemAction.get(ShowSurfaceMeshAction.class).performAction();
    assertFalse(pc(op, "Pipe").isSurfaceHidden());
  }

  /** The volume mesh actions need a volume mesh; Hide hides it, Show shows it again. */
  @Test
  public void hideAndShowVolumeMesh()
  {
    DirectedMeshOperation op = readyPipe();
    selectInEditor(op, pc(op, "Pipe"));
    assertFalse(enabled(HideVolumeMeshAction.class));
    // Enabled explicitly so the action evaluates its rules on the current selection before it is
    // performed.
    SystemAction.get(CreateDirectedVolumeMeshAction.class).setEnabled(true);
    SystemAction.get(CreateDirectedVolumeMeshAction.class).performAction();

    assertTrue(enabled(HideVolumeMeshAction.class));
    assertFalse(enabled(ShowVolumeMeshAction.class));
    SystemAction.get(HideVolumeMeshAction.class).performAction();
    assertTrue(pc(op, "Pipe").isVolumeMeshHidden());
    // With another scene active, Show is refused even though the volume mesh is hidden.
    f.sim.getSceneManager().createScene("Scene 1").activate();
    assertFalse(enabled(ShowVolumeMeshAction.class));
    // Reactivating the operation's own scene makes Show available again.
    op.getScene().activate();
    assertTrue(enabled(ShowVolumeMeshAction.class));
    SystemAction.get(ShowVolumeMeshAction.class).performAction();
    assertFalse(pc(op, "Pipe").isVolumeMeshHidden());
  }

  /** "Clear Volume Mesh" journals and clears the meshed collection's volume mesh; off without one. */
  @Test
  public void clearVolumeMesh()
  {
    DirectedMeshOperation op = readyPipe();
    selectInEditor(op, pc(op, "Pipe"));
    assertFalse(enabled(ClearVolumeMeshAction.class));
    // Meshing goes straight through the operation API, so only the Clear action is under test.
    op.generateVolumeMeshOnPartCollections(new Vector<>(Fixture.list(pc(op, "Pipe"))));
    assertTrue(enabled(ClearVolumeMeshAction.class));

    SystemAction.get(ClearVolumeMeshAction.class).performAction();

    assertEquals("PartCollectionManager: ClearVolumeMeshesFromCollections {PartCollections=[Pipe]}", f.lastCommand());
    assertTrue(f.lastJournal(), f.lastJournal().contains(".clearVolumeMeshes("));
    assertFalse(pc(op, "Pipe").hasVolumeMesh());
  }

  /** The connected part's sheet sets target smoothing, shows Parts read-only; its icon follows IsSinglePart. */
  @Test
  public void partCollectionSheetAndIcon() throws Exception
  {
    DirectedMeshOperation op = s.openEditor(f, "Pipe");
    DirectedMeshPartCollection pc = pc(op, "Pipe");
    Node node = selectInEditor(op, pc);
    // Properties are looked up by display name through SourceMeshJobsTest.property.
    Node.Property<Object> smoothing = (Node.Property<Object>) property(node,
        "Target Surface Mesh Smoothing");
    smoothing.setValue(true);
    assertTrue(pc.getTargetSmoothOption());
    assertFalse(property(node, "Parts").canWrite());

    Image single = node.getIcon(0);
    // A one-element array lets the anonymous listener record the event, because a captured local
    // must be effectively final.
    boolean[] fired = new boolean[1];
    node.addNodeListener(new NodeAdapter()
    {
      public void propertyChange(PropertyChangeEvent e)
      {
        fired[0] |= Node.PROP_ICON.equals(e.getPropertyName());
      }
    });
    // Turning IsSinglePart off must fire an icon change on the node and give it a different icon
    // image.
    pc.set("IsSinglePart", false);
    assertTrue(fired[0]);
    assertNotEquals(single, node.getIcon(0));
  }

  /** "New Volume Distribution" on the distributions node, OK on Pipe: a distribution on Pipe (background task). */
  @Test
  public void newVolumeDistribution() throws Exception
  {
    DirectedMeshOperation op = s.openEditor(f, "Pipe", "Elbow");
    DirectedMeshDistributionManager manager = op.getDirectedMeshDistributionManager();
    Node node = selectInEditor(op, manager);
    CreateDirectedMeshDistributionAction action = SystemAction.get(CreateDirectedMeshDistributionAction.class);
    // The create action has to be in the manager node's context actions, not only be available
    // through SystemAction.get.
    assertTrue(Arrays.asList(node.getActions(false)).contains(action));

    // Row 0 of the dialog's list is Pipe, the first collection of the operation.
    pickAndOk((OkCancelDialog) action.createDialog(), f.spo(), 0);
    // String.valueOf turns a null journal, which is possible before anything has been journaled,
    // into "null" so the check cannot throw.
    waitFor(() -> String.valueOf(f.lastJournal()).contains(".createDirectedMeshDistribution("));

    // The first and only distribution, since the manager was empty before the dialog.
    DirectedMeshDistribution d = (DirectedMeshDistribution) manager.getObjects().iterator().next();
    assertEquals(Arrays.asList(pc(op, "Pipe")), d.getPartCollections().getObjects());
  }

  /** A distribution node is deleted; "Number of Repetitions" is writable only for Number of Layers. */
  @Test
  public void distributionNodeDeleteAndRepetitions() throws Exception
  {
    DirectedMeshOperation op = s.openEditor(f, "Pipe");
    DirectedMeshDistribution d = distribution(op, "Pipe");
    Node node = selectInEditor(op, d);
    d.setSizeSpecificationOption(SizeSpecification.TARGET_SIZE);
    // Writable only when the size is given as a number of layers; a target size locks it.
    assertFalse(property(node, "Number of Repetitions").canWrite());
    d.setSizeSpecificationOption(SizeSpecification.NUM_LAYERS);
    assertTrue(property(node, "Number of Repetitions").canWrite());

    assertTrue(node.canDestroy());
    // Destroying the node must delete the distribution from the model, not only remove the node.
    node.destroy();
    assertTrue(op.getDirectedMeshDistributionManager().getObjects().isEmpty());
  }

  /** "New Part Control" on a distribution's part controls, OK on Pipe: a part control on Pipe in the tree. */
  @Test
  public void newPartControl() throws Exception
  {
    DirectedMeshOperation op = s.openEditor(f, "Pipe", "Elbow");
    DirectedMeshDistribution d = distribution(op, "Pipe");
    // The part-control manager is a child object of the distribution, reached by its name
    // "CustomControlManager".
    Node node = selectInEditor(op, d.getClientServerObject("CustomControlManager"));
    CreatePartControlAction action = SystemAction.get(CreatePartControlAction.class);
    assertTrue(Arrays.asList(node.getActions(false)).contains(action));

    pickAndOk((OkCancelDialog) action.createDialog(), f.spo(), 0);
    waitFor(() -> String.valueOf(f.lastJournal()).contains(".getCustomControlManager().createPartControl("));

    // Searched among all commands rather than only the last, so the check holds whatever other
    // commands the creation sends.
    assertTrue(f.commands().contains("CustomControlManager: CreatePartControl {Parts=[Pipe]}"));
    ClientServerObject control = d.getCustomControlManager().getObject("Part Control 1");
    assertEquals(Arrays.asList(f.part("Pipe")), ((ClientServerObjectManager<?>) control.getClientServerObject("Parts")).getObjects());
    // The control's node must be the first child of the manager node, under its default name.
    assertEquals("Part Control 1", selectInEditor(op, d.getCustomControlManager()).getChildren().getNodes(true)[0].getDisplayName());
  }

  /** "New Mesh Coarsening..." on the coarsening node, OK on Elbow: a coarsening on Elbow (background task). */
  @Test
  public void newRotationalSweepCoarsening() throws Exception
  {
    DirectedMeshOperation op = s.openEditor(f, "Pipe", "Elbow");
    // Coarsening has to be enabled on the operation before its manager node can be selected in the
    // tree.
    op.setEnableRotationalSweepCoarsening(true);
    RotationalSweepCoarseningManager manager = op.getRotationalSweepCoarseningManager();
    Node node = selectInEditor(op, manager);
    CreateRotationalSweepCoarseningAction action = SystemAction.get(CreateRotationalSweepCoarseningAction.class);
    assertTrue(Arrays.asList(node.getActions(false)).contains(action));

    // Row 1 picks Elbow, so the check below also proves the row index reached the server.
    pickAndOk((OkCancelDialog) action.createDialog(), f.spo(), 1);
    waitFor(() -> String.valueOf(f.lastJournal()).contains(".createRotationalSweepCoarsening("));

    RotationalSweepCoarsening c = (RotationalSweepCoarsening) manager.getObjects().iterator().next();
    assertEquals(Arrays.asList(pc(op, "Elbow")), c.getPartCollections().getObjects());
  }

  private RotationalSweepCoarsening coarsening(DirectedMeshOperation op)
  {
    // Enables coarsening and creates one coarsening on Pipe, the setup shared by the coarsening
    // tests.
    op.setEnableRotationalSweepCoarsening(true);
    return op.getRotationalSweepCoarseningManager().createRotationalSweepCoarsening(Fixture.list(pc(op, "Pipe")));
  }

  /** Copy on a coarsening node, Paste on the coarsening manager node: a second coarsening. */
  @Test
  public void copyPasteCoarsening() throws Exception
  {
    DirectedMeshOperation op = s.openEditor(f, "Pipe");
    RotationalSweepCoarsening c = coarsening(op);
    Node managerNode = selectInEditor(op, op.getRotationalSweepCoarseningManager());

    // The coarsening node's clipboard copy is offered to the manager node; the first paste type it
    // returns makes the copy.
    managerNode.getPasteTypes(selectInEditor(op, c).clipboardCopy())[0].paste();

    assertEquals(2, op.getRotationalSweepCoarseningManager().getObjects().size());
    assertTrue(f.lastJournal(), f.lastJournal().contains(".createRotationalSweepCoarsening("));
  }

  /** Specify Custom transitions locks "Aspect Ratio" and shows the transitions; Use Default unlocks it. */
  @Test
  public void coarseningSheetTransitionControls()
  {
    DirectedMeshOperation op = s.openEditor(f, "Pipe");
    RotationalSweepCoarsening c = coarsening(op);
    Node node = selectInEditor(op, c);
    assertTrue(property(node, "Aspect Ratio").canWrite());

    c.setTransitionControlsOption(TransitionMethod.SPECIFY_CUSTOM);
    assertFalse(property(node, "Aspect Ratio").canWrite());
    // Custom transitions bring the transition manager node into the tree under the coarsening.
    assertTrue(Fixture.find(node, c.getCoarseningTransitionManager()) != null);

    c.setTransitionControlsOption(TransitionMethod.USE_DEFAULT);
    assertTrue(property(node, "Aspect Ratio").canWrite());
  }

  /** "New Transition..." makes a transition; its distance is locked while the transition is disabled. */
  @Test
  public void newCoarseningTransition()
  {
    DirectedMeshOperation op = s.openEditor(f, "Pipe");
    RotationalSweepCoarsening c = coarsening(op);
    c.setTransitionControlsOption(TransitionMethod.SPECIFY_CUSTOM);
    selectInEditor(op, c.getCoarseningTransitionManager());

    // Runs on the selected transition manager node, which the line above selects.
    SystemAction.get(CoarseningTransitionManagerNode.NewCoarseningTransitionAction.class).performAction();

    CoarseningTransition t = (CoarseningTransition) c.getCoarseningTransitionManager().getObjects().iterator().next();
    assertTrue(f.lastJournal(), f.lastJournal().contains(".createCoarseningTransition()"));
    Node node = selectInEditor(op, t);
    assertTrue(property(node, "Distance from rotational axis").canWrite());
    // Disabling the transition locks its distance, while "Enable control" stays writable so the
    // transition can be turned back on.
    t.setEnableTransition(false);
    assertFalse(property(node, "Distance from rotational axis").canWrite());
    assertTrue(property(node, "Enable control").canWrite());
  }
}
