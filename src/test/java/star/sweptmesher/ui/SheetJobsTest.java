package star.sweptmesher.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static star.sweptmesher.Fixture.pc;
import static star.sweptmesher.ui.PatchEditorJobsTest.button;
import static star.sweptmesher.ui.PatchEditorJobsTest.find;

import java.awt.Container;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

import star.base.neo.NeoErrorManager;
import star.sweptmesher.DMDefaultSpacingValuesManager;
import star.sweptmesher.DirectedMeshDistribution;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.DirectedPatchSourceMesh;
import star.sweptmesher.DirectedUseExistingSourceMesh;
import star.sweptmesher.Fixture;
import star.sweptmesher.RotationalSweepCoarsening;
import star.sweptmesher.actions.EditDirectedMeshOperationAction;
import star.sweptmesher.actions.EditPatchMeshAction;

/** Sheet properties, their editors and the errors they show, as the window joins them to the project's nodes. */
public class SheetJobsTest
{
  private final Fixture f = new Fixture();
  private final DirectedMeshOperation op = f.operation("Pipe", "Elbow");

  /** Opens the Directed Mesh editor on the operation, as its "Edit..." does. */
  public SheetJobsTest()
  {
    f.select(op);
    SystemAction.get(EditDirectedMeshOperationAction.class).performAction();
  }

  private DirectedPatchSourceMesh patchMesh()
  {
    return op.getDirectedSurfaceMeshBaseManager().createPatchSourceMesh(new Vector<>(Fixture.list(f.surface("Pipe Inlet"))), pc(op, "Pipe"));
  }

  /** The sheet property of the bean's node in the editor tree, by its display name. */
  @SuppressWarnings("unchecked")
  private Node.Property<Object> property(Object bean, String display)
  {
    // The first node that matches the bean is used.
    Node node = Fixture.selectIn(op.getDirectedMeshOperationNode(), bean)[0];
    return (Node.Property<Object>) Arrays.stream(node.getPropertySets()[0].getProperties())
        .filter(p -> p.getDisplayName().equals(display)).findFirst().get();
  }

  /** The property's editor, holding its value, as the sheet hands it over. */
  private static PropertyEditor editor(Node.Property<Object> property) throws Exception
  {
    PropertyEditor editor = property.getPropertyEditor();
    // The current value is loaded into the editor, as the sheet does before showing it. Tags and
    // the custom editor are read after this.
    editor.setValue(property.getValue());
    return editor;
  }

  private static String last(List<String> lines)
  {
    return lines.get(lines.size() - 1);
  }

  /**
   * "Source Mesh From" offers the three kinds of source mesh; the one chosen is set on the option, and
   * the node's sheet is told and reads it.
   */
  @Test
  public void useExistingSourceMeshFrom() throws Exception
  {
    DirectedUseExistingSourceMesh mesh = op.getDirectedSurfaceMeshBaseManager().createUseExistingSourceMeshMultiPCS(Fixture.list(pc(op, "Elbow")));
    Node.Property<Object> from = property(mesh, "Source Mesh From");
    List<String> told = new ArrayList<>();
    // Records the name of each property the node reports as changed.
    Fixture.selectIn(op.getDirectedMeshOperationNode(), mesh)[0].addPropertyChangeListener(e -> told.add(e.getPropertyName()));
    PropertyEditor editor = editor(from);
    assertArrayEquals(new String[] {"Contacting Volume Mesh", "Triangle Mesh", "Quadrilateral Mesh"}, editor.getTags());

    editor.setAsText("Quadrilateral Mesh");
    // The value goes from editor to property, as the sheet commits an edit.
    from.setValue(editor.getValue());

    assertEquals("Quadrilateral Mesh", mesh.getSourceMeshOption().toString());
    assertTrue(told.toString(), told.contains(from.getName()));
    assertEquals("Quadrilateral Mesh", from.getValue().toString());
  }

  /** The patch mesh's "Part Collections" list moves the mesh to the collection chosen in it. */
  @Test
  public void patchMeshPartCollections() throws Exception
  {
    DirectedPatchSourceMesh pm = patchMesh();
    Node.Property<Object> collections = property(pm, "Part Collections");
    PropertyEditor editor = editor(collections);
    // Choosing in the custom editor's list sets the editor's value, which is then committed.
    find((Container) editor.getCustomEditor(), JList.class, 0).setSelectedValue(pc(op, "Elbow"), false);

    collections.setValue(editor.getValue());

    assertEquals(Fixture.list(pc(op, "Elbow")), pm.getPartCollections().getObjects());
    assertTrue(f.lastJournal(), f.lastJournal().contains(".getPartCollections().setObjects("));
  }

  /** An Aspect Ratio not above 1 is refused with a message and the old ratio stays; 2.5 is taken. */
  @Test
  public void aspectRatioRange() throws Exception
  {
    op.setEnableRotationalSweepCoarsening(true);
    RotationalSweepCoarsening c = op.getRotationalSweepCoarseningManager().createRotationalSweepCoarsening(Fixture.list(pc(op, "Pipe")));
    Node.Property<Object> ratio = property(c, "Aspect Ratio");
    PropertyEditor editor = editor(ratio);
    // 2.5 is set first, so the refused 1.0 can be seen to leave 2.5 in place.
    editor.setAsText("2.5");
    ratio.setValue(editor.getValue());

    editor.setAsText("1.0");
    ratio.setValue(editor.getValue());

    assertEquals("Value must be > 1.0, not 1.0", last(NeoErrorManager.getSingleton().getMessages()));
    assertEquals(2.5, c.getTargetAspectRatio().getValue(), 0.0);
  }

  /** "Customize Start" shows the Start spacing, whose sheet sets its size. */
  @Test
  public void startSpacingSize() throws Exception
  {
    DirectedMeshDistribution d = op.getDirectedMeshDistributionManager().createDirectedMeshDistribution(new Vector<>(Fixture.list(pc(op, "Pipe"))));
    d.setMeshControlsOption(DirectedMeshDistribution.MeshControls.SPECIFY_CUSTOM);
    // The spacing defaults are reached by the name "Spacing".
    DMDefaultSpacingValuesManager spacing = (DMDefaultSpacingValuesManager) d.getDefaultValues().getClientServerObject("Spacing");
    property(spacing, "Customize Start").setValue(true);

    property(spacing.getStartSpacing(), "Size").setValue(0.02);

    assertEquals(0.02, spacing.getStartSpacing().getSize(), 0.0);
  }

  /** "Invalid split location." thrown by the split panel's Apply on the event thread is shown and printed. */
  @Test
  public void splitLocationErrorShown() throws Exception
  {
    DirectedPatchSourceMesh pm = patchMesh();
    Fixture.selectIn(op.getDirectedMeshOperationNode(), pm);
    SystemAction.get(EditPatchMeshAction.class).performAction();
    // A patch curve is created by running the command directly, so there is a curve to pick.
    pm.executeAndWait("CreatePatchCurve");
    Container panel = op.getScene().getSceneWidgetControl().getWidgetPanel();
    find(panel, SplitPatchCurveButton.class, 0).doClick();
    SplitPatchCurvePanel split = find(panel, SplitPatchCurvePanel.class, 0);
    button(split, " At Specified Percentage", 0).doClick();
    op.getScene().getDrawableIteractor().getWidgets().get(0).pick(pm.getPatchCurveManager().getObjects().iterator().next(), null);
    // The test expects 150 to be refused as a split location.
    find(split, JTextComponent.class, 0).setText("150");
    // Uncaught errors are also printed to the simulation output, which the last check reads.
    NeoErrorManager.getSingleton().showUncaughtErrors(f.sim::println);

    // Apply runs on the event thread, so its exception is uncaught there and not thrown in the
    // test.
    SwingUtilities.invokeLater(button(split, "Apply", 0)::doClick);
    // The empty task runs after the queued click, so once it returns, the error has been reported.
    SwingUtilities.invokeAndWait(() -> { });

    assertEquals("Invalid split location.", last(NeoErrorManager.getSingleton().getMessages()));
    assertEquals("Invalid split location.", last(f.sim.getOutput()));
  }
}
