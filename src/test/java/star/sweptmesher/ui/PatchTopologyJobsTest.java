package star.sweptmesher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static star.sweptmesher.ui.PatchEditorJobsTest.button;
import static star.sweptmesher.ui.PatchEditorJobsTest.find;
import static star.sweptmesher.ui.PatchEditorJobsTest.modeCombo;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.text.JTextComponent;

import org.junit.Test;

import star.base.neo.DoubleVector;
import star.sweptmesher.DirectedPatchSourceMesh;
import star.sweptmesher.Fixture;
import star.sweptmesher.PatchCurve;
import star.sweptmesher.PatchVertex;
import star.vis.scenegraph.ui.SelectWidget;

/** The patch editor's topology made by picks as the host passes them to the project's select widgets. */
public class PatchTopologyJobsTest
{
  /**
   * Corners in order round the unit square: side i runs from corner i to corner (i + 1) % 4, so
   * four sides end back at (0, 0) and close the loop.
   */
  private static final double[][] CORNERS = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};

  private final Fixture f = new Fixture();
  private final PatchPanel panel = PatchEditorJobsTest.open(f);
  private final DirectedPatchSourceMesh pm = panel.getSourceMesh();

  /** The widget the scene passes clicks to: the one installed first. */
  static SelectWidget widget(PatchPanel panel)
  {
    return panel.getScene().getDrawableIteractor().getWidgets().get(0);
  }

  /** A click at (x, y, 0): on the patch vertex there if there is one, else on the source surface. */
  static void pick(PatchPanel panel, double x, double y)
  {
    DoubleVector at = new DoubleVector(Arrays.asList(x, y, 0.0));
    for (PatchVertex v : panel.getSourceMesh().getPatchVertexManager().getObjects()) {
      if (at.equals(v.getCoordinate())) {
        widget(panel).pick(v, null);
        return;
      }
    }
    // The surface pick reads its position from this property, so the property must be set before
    // pick is called.
    widget(panel).getProperties().put("PickedPosition", at);
    widget(panel).pick(null, "SourceSurface");
  }

  /** "Create patch curve", then two picks a side for the first sides of the unit square. */
  static void square(PatchPanel panel, int sides)
  {
    find(panel, TwoPointsPatchCurveButton.class, 0).doClick();
    for (int i = 0; i < sides; i++) {
      // From the second side on, this click hits the end vertex of the side before, so the curves
      // chain through shared vertices.
      pick(panel, CORNERS[i][0], CORNERS[i][1]);
      // For the last of four sides this is (0, 0): the click hits the first vertex and closes the
      // loop.
      pick(panel, CORNERS[(i + 1) % 4][0], CORNERS[(i + 1) % 4][1]);
    }
  }

  /** The mesh's patch curves, in the order they were made. */
  private List<PatchCurve> curves()
  {
    return new ArrayList<>(pm.getPatchCurveManager().getObjects());
  }

  /** A curve along the first side of the unit square, then split mode with the option chosen; its options panel. */
  private SplitPatchCurvePanel split(String option)
  {
    square(panel, 1);
    find(panel, SplitPatchCurveButton.class, 0).doClick();
    SplitPatchCurvePanel split = find(panel, SplitPatchCurvePanel.class, 0);
    button(split, option, 0).doClick();
    return split;
  }

  /** Two surface picks make a curve between new vertices; one from an existing vertex names it; each journalled. */
  @Test
  public void twoPicksMakeJournalledCurves()
  {
    square(panel, 1);
    PatchCurve pc = curves().get(0);
    assertEquals(Arrays.asList(0.0, 0.0, 0.0), pc.startVertex().getCoordinate());
    assertEquals(Arrays.asList(1.0, 0.0, 0.0), pc.endVertex().getCoordinate());
    assertTrue(pc.endVertex().getPatchCurves().getObjects().contains(pc));
    assertTrue(f.lastJournal().endsWith(".createPatchCurve(null, null, new DoubleVector(new double[] {0.0, 0.0, 0.0, 1.0, 0.0, 0.0}), "
        + "new StringVector(new String[] {\"ON_SURFACE\", \"ON_SURFACE\"}));"));

    // A click on an existing vertex makes no curve yet. It only holds that vertex as temporary
    // until the next click.
    pick(panel, 1, 0);
    assertEquals(Arrays.asList(pc.endVertex().getObjectKeyAsString()), pm.getTemporaryPatchVertexNames());
    pick(panel, 1, 1);
    assertEquals(pc.endVertex(), curves().get(1).startVertex());
    // The journal is passed as the message so that a failure shows the whole line.
    assertTrue(f.lastJournal(), f.lastJournal().contains(".createPatchCurve(((PatchVertex) ")
        && f.lastJournal().endsWith("getObject(\"" + pc.endVertex().getPresentationName() + "\")), null, "
        + "new DoubleVector(new double[] {1.0, 1.0, 0.0}), new StringVector(new String[] {\"ON_SURFACE\"}));"));
    assertTrue(pm.getTemporaryPatchVertexNames().isEmpty());
  }

  /** Picks with construction points end on empty space; the curve splits at its construction point. */
  @Test
  public void curveThroughConstructionPointSplitsThere()
  {
    find(panel, MultiplePointsPatchCurveButton.class, 0).doClick();
    pick(panel, 0, 0);
    pick(panel, 1, 1);
    pick(panel, 2, 0);
    // This tool only gathers points, so no curve exists until the click on empty space just below.
    assertTrue(curves().isEmpty());
    widget(panel).pick(null, null);
    PatchCurve pc = curves().get(0);
    // The middle click (1, 1) is the only construction point. The outer clicks become the ends.
    PatchVertex construction = pc.getConstructionPointAt(0);
    assertEquals(1, pc.getNumConstructionPoints());
    assertTrue(construction.getIsConstructionPoint());

    find(panel, SplitPatchCurveButton.class, 0).doClick();
    widget(panel).pick(construction, null);
    assertEquals(construction, curves().get(0).endVertex());
    assertEquals(construction, curves().get(1).startVertex());
    // After the split, the construction point is an ordinary vertex shared by the two halves.
    assertFalse(construction.getIsConstructionPoint());
  }

  /** "Patch Mesh" is refused while three curves leave the chain open, and entered once a fourth closes the loop. */
  @Test
  public void closedLoopOpensPatchMeshMode()
  {
    square(panel, 3);
    // With three sides the chain is open, so the switch is refused and the topology panel stays.
    modeCombo(panel).setSelectedIndex(1);
    assertEquals("Patch Topology", panel.getActivePanelName());
    pick(panel, 0, 1);
    pick(panel, 0, 0);
    modeCombo(panel).setSelectedIndex(1);
    assertEquals("Patch Mesh", panel.getActivePanelName());
    // Exactly four curve creations are journalled: the refused switch added none.
    assertEquals(4, f.journal().stream().filter(j -> j.contains(".createPatchCurve(")).count());
  }

  /** Undo removes the curve just made and enables Redo; Redo brings it back. */
  @Test
  public void undoAndRedoACurve()
  {
    square(panel, 1);
    PatchCurve pc = curves().get(0);
    assertEquals("Undo Create Patch Curve (CTRL+Z)", panel.getUndo().getToolTipText());
    panel.getUndo().doClick();
    assertTrue(curves().isEmpty());
    // Undo also takes away the two vertices made with the curve.
    assertTrue(pm.getPatchVertexManager().isEmpty());
    assertFalse(panel.getUndo().isEnabled());
    assertTrue(panel.getRedo().isEnabled());
    panel.getRedo().doClick();
    assertEquals(Arrays.asList(pc), curves());
    assertEquals(2, pm.getPatchVertexManager().getObjects().size());
    assertTrue(panel.getUndo().isEnabled());
  }

  /** "At Specified Percentage" at 50 on a picked curve, Apply: two curves that meet at its middle. */
  @Test
  public void splitAtHalf()
  {
    SplitPatchCurvePanel split = split(" At Specified Percentage");
    widget(panel).pick(curves().get(0), null);
    button(split, "Apply", 0).doClick();
    assertTrue(f.lastJournal().contains(".splitPatchCurve("));
    // The split location is 50 per cent of a curve from (0, 0) to (1, 0), so the new vertex is at
    // (0.5, 0, 0).
    assertTrue(f.lastCommand().endsWith(", SplitLocation=50.0}"));
    assertFalse(button(split, "Apply", 0).isEnabled());
    assertEquals(2, curves().size());
    assertEquals(Arrays.asList(0.5, 0.0, 0.0), curves().get(0).endVertex().getCoordinate());
    assertEquals(curves().get(0).endVertex(), curves().get(1).startVertex());
  }

  /** "Equi-spaced Multiple Splits" with 3 splits on a picked curve: four curves of even length. */
  @Test
  public void equiSpacedSplits()
  {
    SplitPatchCurvePanel split = split(" Equi-spaced Multiple Splits");
    // Three splits give four curves. In this mode the pick alone applies the split, with no Apply.
    find(split, JTextComponent.class, 0).setText("3");
    widget(panel).pick(curves().get(0), null);
    assertEquals(4, curves().size());
    for (int i = 0; i < 4; i++) {
      // Starts are at x = 0, 0.25, 0.5 and 0.75.
      assertEquals(Arrays.asList(i * 0.25, 0.0, 0.0), curves().get(i).startVertex().getCoordinate());
    }
  }

  /** Enter in "Number of Divisions" with the loop's four curves picked meshes them, and the Smooth box enables. */
  @Test
  public void meshedCurvesEnableSmoothing()
  {
    square(panel, 4);
    modeCombo(panel).setSelectedIndex(1);
    PatchMeshPanel mesh = panel.getPatchMeshPanel();
    assertFalse(button(mesh, "Apply Distribution after Smoothing : ", 0).isEnabled());
    // With Ctrl held, each pick adds to the selection instead of replacing it, so all four curves
    // end up picked.
    widget(panel).getProperties().put("IsControlDown", true);
    for (PatchCurve pc : curves()) {
      widget(panel).pick(pc, null);
    }
    JTextComponent divisions = find(mesh, JTextComponent.class, 0);
    divisions.setText("4");
    // Enter is handed straight to the key listeners, because the field never has focus in a
    // headless run.
    for (KeyListener l : divisions.getKeyListeners()) {
      l.keyReleased(new KeyEvent(divisions, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
    }
    assertTrue(f.lastCommand().startsWith("Patch Mesh 1: DefineMeshMultiplePatchCurves {NumMeshPoints=4"));
    // Curve 1 runs from (1, 0) to (1, 1). Its first two mesh points are 0.25 apart in y.
    assertEquals(Arrays.asList(1.0, 0.0, 0.0, 1.0, 0.25, 0.0), curves().get(1).getMeshPoints().subList(0, 6));
    assertTrue(button(mesh, "Apply Distribution after Smoothing : ", 0).isEnabled());
    curves().get(0).setStartSpacing(0.125);
    assertEquals(0.125, curves().get(0).getStartSpacing(), 0.0);
  }

  /** Leaving a tool (undo, another tool, the other mode) enables each other disabled topology button. */
  @Test
  public void leavingAToolEnablesEveryOtherButton()
  {
    PatchTopologyPanel topology = panel.getPatchTopologyPanel();
    PatchEntityIconButton delete = find(panel, DeletePatchCurveButton.class, 0);
    PatchEntityIconButton split = find(panel, SplitPatchCurveButton.class, 0);
    split.doClick();
    // Delete is disabled by hand each time, so only the way of leaving the tool can turn it back
    // on.
    delete.setEnabled(false);
    topology.enableAllButtons();
    assertTrue(delete.isEnabled() && split.isEnabled());

    // Clicking split again re-enters the tool before the next way of leaving it is tried.
    split.doClick();
    delete.setEnabled(false);
    find(panel, TwoPointsPatchCurveButton.class, 0).doClick();
    assertTrue(delete.isEnabled() && split.isEnabled());

    split.doClick();
    delete.setEnabled(false);
    topology.disableMode();
    assertTrue(delete.isEnabled() && split.isEnabled());
  }
}
