/*
 * Tests that drive the patch mesh editor through its Swing components and select widgets, checking
 * the journal lines, server commands, output text and installed widget that each action leaves in
 * the Fixture. The static open builds the editor on a fresh fixture, and find, button and
 * modeCombo locate components in the panel tree; the topology tests reuse these helpers. Most
 * tests call the instance open first, which also caches the operation, source mesh and scene in
 * fields. The helpers curve, vertex and widget read those fields, so they must run after open.
 */
package star.sweptmesher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.*;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.*;
import javax.swing.text.JTextComponent;

import org.junit.Test;
import org.openide.util.actions.SystemAction;

import star.base.neo.DoubleVector;
import star.base.neo.StringVector;
import star.base.neo.UserException;
import star.common.PartSurface;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.DirectedMeshPartCollection;
import star.sweptmesher.DirectedPatchSourceMesh;
import star.sweptmesher.Fixture;
import star.sweptmesher.PatchCurve;
import star.sweptmesher.PatchVertex;
import star.sweptmesher.actions.EditDirectedMeshOperationAction;
import star.sweptmesher.actions.EditPatchMeshAction;
import star.vis.Scene;
import star.vis.scenegraph.ui.SelectWidget;

public class PatchEditorJobsTest
{
  /**
   * JUnit 4 makes a new instance for each test method, so every test starts with its own fixture
   * and its own recorded journal, commands and output.
   */
  private final Fixture f = new Fixture();
  /**
   * These three stay null until the instance open() runs and fills them from the panel it returns.
   */
  private DirectedMeshOperation op;
  private DirectedPatchSourceMesh pm;
  private Scene scene;

  /** Opens the Directed Mesh editor on "Pipe", makes a patch mesh on "Pipe Inlet" and opens it with "Edit...". */
  static PatchPanel open(Fixture f)
  {
    DirectedMeshOperation op = f.operation("Pipe");
    f.select(op);
    SystemAction.get(EditDirectedMeshOperationAction.class).performAction();
    // Takes whatever part collection the iterator yields first; with no collection, next() throws
    // NoSuchElementException.
    DirectedMeshPartCollection pc = op.getPartCollectionManager().getObjects().iterator().next();
    DirectedPatchSourceMesh pm = op.getDirectedSurfaceMeshBaseManager().createPatchSourceMesh(new Vector<>(Arrays.asList(f.surface("Pipe Inlet"))), pc);
    // The patch mesh is selected under the operation node so that the "Edit..." action below acts
    // on it.
    Fixture.selectIn(op.getDirectedMeshOperationNode(), pm);
    SystemAction.get(EditPatchMeshAction.class).performAction();
    // The cast fails with ClassCastException if the action left another widget panel open.
    return (PatchPanel) op.getScene().getSceneWidgetControl().getWidgetPanel();
  }

  /**
   * Wraps the static open and keeps its operation, source mesh and scene for the helpers and
   * assertions that follow.
   */
  private PatchPanel open()
  {
    PatchPanel panel = open(f);
    op = panel.getOperation();
    pm = panel.getSourceMesh();
    scene = op.getScene();
    return panel;
  }

  /** Opens the editor with a complete topology and switches the combo to "Patch Mesh". */
  private PatchPanel openInMeshMode(boolean withCurve)
  {
    PatchPanel panel = open();
    // Both flags are set because switchEditorMode shows the switch to "Patch Mesh" being refused
    // without them.
    pm.set("PatchTopologyCompleteness", true);
    pm.set("FeatureEdgesUsedUp", true);
    if (withCurve) {
      // Four sides close the unit square, so the mesh mode has a full loop of curves to pick.
      PatchTopologyJobsTest.square(panel, 4);
    }
    modeCombo(panel).setSelectedIndex(1);
    return panel;
  }

  /** The "Mode" combo, after its renderer has drawn the "Patch Mesh" item (as the host does when it opens). */
  @SuppressWarnings({"rawtypes", "unchecked"})
  static JComboBox modeCombo(PatchPanel panel)
  {
    JComboBox combo = find(panel, JComboBox.class, 0);
    // Only the side effect of rendering item 1 matters; the returned component is dropped.
    combo.getRenderer().getListCellRendererComponent(new JList(), combo.getItemAt(1), 1, false, false);
    return combo;
  }

  /** A patch curve made by the server (as at the end of a curve creation). */
  private PatchCurve curve()
  {
    // The call blocks until the server has made the curve, so the manager holds it on the next
    // line.
    pm.executeAndWait("CreatePatchCurve");
    // Returns whichever curve the iterator gives first, which is the new one only while the mesh
    // had no curve before, as in the tests that call this once.
    return pm.getPatchCurveManager().getObjects().iterator().next();
  }

  private PatchVertex vertex(boolean construction)
  {
    // The vertex is registered directly in the mesh's vertex manager under the name "V", with no
    // server command, so only the picks made with it are counted.
    PatchVertex v = pm.getObjectRegistry().createObject(PatchVertex.class, pm.getPatchVertexManager(), "V");
    v.setIsConstructionPoint(construction);
    return v;
  }

  private SelectWidget widget()
  {
    // Index 0 is the widget that receives picks; the tests check its class after each mode or tool
    // change.
    return scene.getDrawableIteractor().getWidgets().get(0);
  }

  static <T> T find(Container c, Class<T> type, int index)
  {
    // A one-element array lets the lambda count down, since a captured local cannot be reassigned.
    int[] left = {index};
    // The decrement runs only when the type matches, because && stops early. With index 1: the
    // first match tests 1 == 0, fails and leaves 0; the second match tests 0 == 0 and is returned.
    // With no match, type.cast(null) returns null.
    return type.cast(search(c, comp -> type.isInstance(comp) && left[0]-- == 0));
  }

  static AbstractButton button(Container c, String text, int index)
  {
    int[] left = {index};
    // The text must match exactly, including any leading space in a label such as " At Specified
    // Percentage".
    return (AbstractButton) search(c, comp -> comp instanceof AbstractButton && text.equals(((AbstractButton) comp).getText()) && left[0]-- == 0);
  }

  private static Component search(Container c, java.util.function.Predicate<Component> p)
  {
    // Pre-order, depth-first: a component is tested before its children, and earlier siblings and
    // their subtrees come before later siblings.
    for (Component k : c.getComponents()) {
      if (p.test(k)) {
        return k;
      }
      // Only containers are searched further; a leaf yields null and the loop moves on.
      Component found = k instanceof Container ? search((Container) k, p) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private String out()
  {
    // Output lines are joined so that contains() can find a message wherever it was printed.
    return String.join("\n", f.sim.getOutput());
  }

  /** "Edit..." on a patch mesh: the server edits it and the "Patch Meshing" panel shows in topology mode. */
  @Test
  public void openPatchEditor()
  {
    PatchPanel panel = open();
    assertEquals("Patch Meshing", panel.getTitle());
    assertEquals("Patch Topology", find(panel, JComboBox.class, 0).getSelectedItem().toString());
    assertTrue(f.lastJournal().endsWith(".editDirectedPatchSourceMesh();"));
    assertEquals("Patch Mesh 1: EditDirectedPatchSourceMesh {}", f.lastCommand());
    // Topology mode installs the vertex-moving widget first.
    assertTrue(widget() instanceof MovePatchVertexWidget);
    // While the editor is open the scene has no auxiliary select handler; closePatchEditor expects
    // one back after closing.
    assertTrue(scene.getAuxiliarySelectHandlers().isEmpty());
    assertFalse(op.getDirectedMeshOperationNode().getGuidedMesherView().isEnabled());
  }

  /** "Patch Mesh" is refused while the topology is incomplete, then entered and left again. */
  @Test
  public void switchEditorMode()
  {
    PatchPanel panel = open();
    JComboBox<?> combo = find(panel, JComboBox.class, 0);
    // This first attempt is made with the topology incomplete.
    combo.setSelectedIndex(1);
    assertTrue(out().contains("Patch topology should be complete before entering patch mesh"));
    // The refusal snaps the combo back to "Patch Topology" and sends no EnablePatchMeshMode
    // command.
    assertEquals(0, combo.getSelectedIndex());
    assertFalse(f.commands().contains("Patch Mesh 1: EnablePatchMeshMode {}"));

    pm.set("PatchTopologyCompleteness", true);
    pm.set("FeatureEdgesUsedUp", true);
    // modeCombo returns the same combo as above, rendered first, now with both flags set.
    modeCombo(panel).setSelectedIndex(1);
    assertTrue(f.lastJournal().endsWith(".enablePatchMeshMode();"));
    assertTrue(f.commands().contains("Patch Mesh 1: EnablePatchMeshMode {}"));
    assertTrue(widget() instanceof PickCurvesPatchMeshWidget);
    assertTrue(panel.getActivePanel() instanceof PatchMeshPanel);

    // Going back to index 0 reinstalls the topology widget.
    combo.setSelectedIndex(0);
    assertTrue(f.lastJournal().endsWith(".enablePatchTopologyMode();"));
    assertEquals("Patch Mesh 1: EnablePatchTopologyMode {}", f.lastCommand());
    assertTrue(widget() instanceof MovePatchVertexWidget);
  }

  /** Closing the widget panel stops the edit, reinstalls the select handler and enables the editor view. */
  @Test
  public void closePatchEditor()
  {
    open();
    scene.getSceneWidgetControl().closeWidgetPanel();
    assertTrue(f.lastJournal().endsWith(".stopEditPatchOperation();"));
    assertEquals("Patch Mesh 1: StopEditPatchOperation {}", f.lastCommand());
    assertNull(scene.getSceneWidgetControl().getWidgetPanel());
    assertEquals(1, scene.getAuxiliarySelectHandlers().size());
    assertTrue(op.getDirectedMeshOperationNode().getGuidedMesherView().isEnabled());
  }

  /** Ctrl+Z / Ctrl+Y undo and redo on the server in topology mode, and do nothing in Patch Mesh mode. */
  @Test
  public void undoRedo()
  {
    PatchPanel panel = open();
    // The undo action is fired directly with an ActionEvent instead of a key stroke.
    panel.getUndo().getAction().actionPerformed(new ActionEvent(panel, 0, "Undo"));
    assertTrue(f.lastJournal().endsWith(".undo();"));
    assertEquals("Patch Mesh 1: PatchSourceMeshUndo {}", f.lastCommand());
    panel.getRedo().getAction().actionPerformed(new ActionEvent(panel, 0, "Redo"));
    assertTrue(f.lastJournal().endsWith(".redo();"));
    assertEquals("Patch Mesh 1: PatchSourceMeshRedo {}", f.lastCommand());

    pm.set("PatchTopologyCompleteness", true);
    pm.set("FeatureEdgesUsedUp", true);
    modeCombo(panel).setSelectedIndex(1);
    // The command count before the undo, so that an undo in mesh mode that sends nothing leaves it
    // unchanged.
    int commands = f.commands().size();
    panel.getUndo().getAction().actionPerformed(new ActionEvent(panel, 0, "Undo"));
    assertEquals(commands, f.commands().size());
  }

  /** The auto-populate button populates the feature edges on the server. */
  @Test
  public void autopopulatePatchCurves()
  {
    PatchPanel panel = open();
    find(panel, AutopopulatePatchCurveButton.class, 0).doClick();
    assertTrue(f.lastJournal().endsWith(".autopopulateFeatureEdges();"));
    assertEquals("Patch Mesh 1: AutopopulateFeatureEdges {}", f.lastCommand());
  }

  /** Two-point curve mode: a pick on the source surface adds a segment at the picked point. */
  @Test
  public void createPatchCurveByPicks()
  {
    PatchPanel panel = open();
    TwoPointsPatchCurveButton b = find(panel, TwoPointsPatchCurveButton.class, 0);
    b.doClick();
    // The tool button stays disabled while its mode is active.
    assertFalse(b.isEnabled());
    SelectWidget w = widget();
    assertTrue(w instanceof CreatePatchCurveWidget);
    assertEquals("SourceSurface", w.getProperties().getString("SurfaceName"));
    // The widget reads the picked point from its properties, so it is set before the pick, and the
    // coordinate reappears in the AddPatchCurveSegment command.
    w.getProperties().put("PickedPosition", new DoubleVector(Arrays.asList(1.0, 2.0, 3.0)));
    w.pick(null, "SourceSurface");
    assertEquals("Patch Mesh 1: AddPatchCurveSegment {Coordinate=[1.0, 2.0, 3.0], PickLocation=2, CurveCreationMode=0}", f.lastCommand());
  }

  /** Picks refused with a message; leaving the mode with pending vertices re-initializes the creation. */
  @Test
  public void createPatchCurveChecks()
  {
    PatchPanel panel = open();
    find(panel, MultiplePointsPatchCurveButton.class, 0).doClick();
    SelectWidget w = widget();
    // Of the three refused picks, none sends a command; only the curve() call in between runs
    // CreatePatchCurve, so the count rises by exactly one.
    int commands = f.commands().size();
    w.pick(vertex(true), null);
    assertTrue(out().contains("Cannot pick a construction vertex."));
    w.pick(curve(), null);
    assertTrue(out().contains("Patch curve being created can meet the previously created patch curves at start/end vertices only."));
    StringVector pending = new StringVector();
    pending.add("PatchVertex_9");
    // Marking "PatchVertex_9" as pending makes a pick by that name count as a vertex of the curve
    // being made.
    pm.setTemporaryPatchVertexNames(pending);
    w.pick(null, "PatchVertex_9");
    assertTrue(out().contains("Cannot pick patch vertices belonging to the curve being created."));
    assertEquals(commands + 1, f.commands().size());

    // Changing tool while vertices are pending re-initializes the creation and clears the pending
    // names.
    find(panel, DeletePatchCurveButton.class, 0).doClick();
    assertEquals("Patch Mesh 1: InitializePatchCurveCreation {}", f.lastCommand());
    assertTrue(pm.getTemporaryPatchVertexNames().isEmpty());
  }

  /** Delete mode: picking a patch curve deletes it on the server. */
  @Test
  public void deletePatchCurve()
  {
    PatchPanel panel = open();
    PatchCurve pc = curve();
    find(panel, DeletePatchCurveButton.class, 0).doClick();
    widget().pick(pc, null);
    assertTrue(f.lastJournal().contains(".deletePatchCurve("));
    assertTrue(f.lastCommand().startsWith("Patch Mesh 1: DeletePatchCurve {PatchCurve="));
    assertTrue(pm.getPatchCurveManager().getObjects().isEmpty());
  }

  /** The split refuses end vertices, a bad location and a missing curve. */
  @Test
  public void splitPatchCurveChecks()
  {
    PatchPanel panel = open();
    PatchCurve pc = curve();
    find(panel, SplitPatchCurveButton.class, 0).doClick();
    SplitPatchCurvePanel split = find(panel, SplitPatchCurvePanel.class, 0);
    // The option label starts with a space, and button() needs the exact text.
    button(split, " At Specified Percentage", 0).doClick();
    // A non-construction vertex counts as a start or end vertex, which split refuses.
    widget().pick(vertex(false), null);
    assertTrue(out().contains("Cannot pick Start/End vertices for patch curve split."));
    widget().pick(pc, null);
    AbstractButton apply = button(split, "Apply", 0);
    find(split, JTextComponent.class, 0).setText("150");
    // 150 is outside the accepted split locations; the listener's UserException leaves doClick
    // uncaught, so assertThrows sees it.
    assertEquals("Invalid split location.", assertThrows(UserException.class, apply::doClick).getMessage());
    find(split, JTextComponent.class, 0).setText("25");
    // A surface pick drops the picked curve, so Apply is disabled.
    widget().pick(null, "SourceSurface");
    assertFalse(apply.isEnabled());
    // A disabled button's doClick fires no action, so the first listener is called directly to
    // reach the missing-curve check.
    assertEquals("Patch curve to be split not selected.", assertThrows(UserException.class,
        () -> apply.getActionListeners()[0].actionPerformed(new ActionEvent(apply, 0, "Apply"))).getMessage());
  }

  /** Dragging a vertex onto the surface moves it; the exact location panel's Apply moves it and prints. */
  @Test
  public void movePatchVertex()
  {
    PatchPanel panel = open();
    PatchVertex v = vertex(false);
    // The vertex is given a projected coordinate at the origin before it is dragged.
    v.set("ProjectedCoordinate", new DoubleVector(Arrays.asList(0.0, 0.0, 0.0)));
    MovePatchVertexWidget w = (MovePatchVertexWidget) widget();
    w.setSourceVertex(v.getObjectKeyAsString());
    w.getProperties().put("PickedPosition", new DoubleVector(Arrays.asList(1.0, 2.0, 3.0)));
    w.pick(null, "SourceSurface");
    assertTrue(f.lastCommand().endsWith("Coordinate=[1.0, 2.0, 3.0], PickLocation=ON_SURFACE}"));
    ExactPatchVertexLocationPanel exact = find(panel, ExactPatchVertexLocationPanel.class, 0);
    // Field 0 holds x; y and z keep the dragged 2 and 3, giving (4, 2, 3) after Apply.
    find(exact, JTextComponent.class, 0).setText("4");
    button(exact, "Apply", 0).doClick();
    assertEquals(Arrays.asList(4.0, 2.0, 3.0), v.getCoordinate());
    assertTrue(f.lastJournal().contains(".movePatchVertex("));
    assertTrue(out(), out().contains("Coordinates obtained after projection : 4.0,  2.0,  3.0"));
  }

  /** A picked curve gets a one-sided geometric distribution with Apply. */
  @Test
  public void applyDistribution()
  {
    PatchPanel panel = openInMeshMode(true);
    PatchCurve pc = pm.getPatchCurveManager().getObjects().iterator().next();
    // Picking a curve in mesh mode asks the server for its propagating curves.
    widget().pick(pc, null);
    assertTrue(f.commands().contains("Patch Mesh 1: GetPropagatingCurves {PatchCurve=" + pc + "}"));
    PatchMeshPanel mesh = panel.getPatchMeshPanel();
    // Field 0 is the number of divisions, combo item 1 the one-sided distribution, and field 1 its
    // start spacing.
    find(mesh, JTextComponent.class, 0).setText("12");
    find(mesh, JComboBox.class, 0).setSelectedIndex(1);
    find(mesh, JTextComponent.class, 1).setText("0.02");
    button(mesh, "Apply", 0).doClick();
    assertEquals(1, pc.getStretchingFunction().getSelected());
    assertTrue(f.lastCommand().startsWith("Patch Mesh 1: DefineMeshPatchCurve {NumMeshPoints=12, PatchCurve="));
    assertTrue(f.lastCommand().contains("StartSpacing=0.02"));
    assertTrue(f.lastJournal().contains(".defineMeshPatchCurve("));
    assertEquals(12, pc.getNumMeshPoints());
  }

  /** Apply refuses bad spacings and a non-positive spacing. */
  @Test
  public void applyDistributionChecks()
  {
    PatchPanel panel = openInMeshMode(true);
    widget().pick(pm.getPatchCurveManager().getObjects().iterator().next(), null);
    PatchMeshPanel mesh = panel.getPatchMeshPanel();
    AbstractButton apply = button(mesh, "Apply", 0);
    // Combo item 3 shows both the start field (1) and the end field (2), so each can be checked.
    find(mesh, JComboBox.class, 0).setSelectedIndex(3);
    find(mesh, JTextComponent.class, 0).setText("0");
    // The checks run in order: divisions, start spacing, end spacing, then sign; 0 divisions is
    // below the lower bound of 1.
    assertEquals("Number of Divisions should at least be 1 and not more than 10,000",
        assertThrows(UserException.class, apply::doClick).getMessage());
    find(mesh, JTextComponent.class, 0).setText("10");
    find(mesh, JTextComponent.class, 1).setText("abc");
    assertEquals("Invalid spacing at start.", assertThrows(UserException.class, apply::doClick).getMessage());
    find(mesh, JTextComponent.class, 1).setText("0.1");
    find(mesh, JTextComponent.class, 2).setText("x");
    assertEquals("Invalid spacing at end.", assertThrows(UserException.class, apply::doClick).getMessage());
    find(mesh, JTextComponent.class, 2).setText("-0.1");
    assertEquals("Spacing value needs to be a positive number", assertThrows(UserException.class, apply::doClick).getMessage());
  }

  /** Smoothing with the after-smoothing checkbox and 5 iterations at the default relaxation factor. */
  @Test
  public void smoothPatchMesh()
  {
    PatchPanel panel = openInMeshMode(false);
    PatchMeshPanel mesh = panel.getPatchMeshPanel();
    AbstractButton check = button(mesh, "Apply Distribution after Smoothing : ", 0);
    assertTrue(check.isEnabled());
    check.doClick();
    // Field 3 is the smoothing iteration count; the relaxation factor is left at its default of
    // 0.25.
    find(mesh, JTextComponent.class, 3).setText("5");
    // Index 1 is the second "Apply" in the mesh panel, after the distribution's Apply.
    AbstractButton apply = button(mesh, "Apply", 1);
    assertTrue(apply.isEnabled());
    apply.doClick();
    assertEquals("Patch Mesh 1: SmoothPatchPolygonMesh {NumberOfSmoothingIterations=5, RelaxationFactor=0.25, ApplyDistributionAfterSmoothing=true}",
        f.lastCommand());
    assertTrue(f.lastJournal().endsWith(".smoothPatchPolygonMesh(5, 0.25, true);"));
    // The smoothing Apply disables itself once used.
    assertFalse(apply.isEnabled());
  }
}
