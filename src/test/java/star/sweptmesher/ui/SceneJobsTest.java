/*
 * Tests how the Directed Mesh editor's scene select handler responds to simulated mouse clicks:
 * left clicks change the highlighted surfaces, and right clicks build context menus whose items
 * change the operation. JUnit makes a new instance for each test, so the constructor builds a
 * fresh two-part fixture, opens the editor and replaces Swing's popup menu UI with one that
 * records menus instead of showing them. The click helper sets the select tool's next pick and
 * then sends a MOUSE_CLICKED event to the handler. The item helper walks the recorded menu by
 * label texts, and fire runs an item's listeners. Assertions then read highlights, surface groups,
 * commands, journal lines and error messages.
 */
package star.sweptmesher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.*;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.*;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPopupMenuUI;

import org.junit.After;
import org.junit.Test;
import org.openide.util.actions.SystemAction;

import star.base.neo.NeoErrorManager;
import star.common.PartSurface;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.Fixture;
import star.sweptmesher.actions.EditDirectedMeshOperationAction;
import star.vis.Scene;

public class SceneJobsTest
{
  private final Fixture f = new Fixture();
  /**
   * The tests use surfaces from both the Pipe and the Elbow part collections, so the operation
   * must span both parts.
   */
  private final DirectedMeshOperation op = f.operation("Pipe", "Elbow");
  private final Scene scene;
  private final DirectedMeshSelectHandler handler;
  /**
   * Field initializers run before the constructor body, so this captures the popup UI entry before
   * the constructor replaces it, and restoreUI writes it back.
   */
  private final Object popupUI = UIManager.get("PopupMenuUI");

  /** The menus the handler builds: their UI records them and pops them up nowhere (headless). */
  public static class RecordingPopupMenuUI extends BasicPopupMenuUI
  {
    /**
     * This field is static and shared by all tests. click sets it to null before each event, so
     * after a click that builds no menu, item fails with a NullPointerException instead of reading
     * a stale menu.
     */
    static JPopupMenu last;

    /**
     * UIDefaults calls this static factory reflectively for each popup menu whose UI class ID maps
     * to this class.
     */
    public static ComponentUI createUI(JComponent c)
    {
      return new RecordingPopupMenuUI();
    }

    @Override
    public Popup getPopup(JPopupMenu popup, int x, int y)
    {
      last = popup;
      return new Popup() {
        @Override
        public void show()
        {
        }

        @Override
        public void hide()
        {
        }
      };
    }
  }

  /** Opens the Directed Mesh editor on both parts; its select handler is the one installed in the scene. */
  public SceneJobsTest()
  {
    // The operation must be selected first, because performAction takes no argument and the edit
    // action acts on the current selection.
    f.select(op);
    SystemAction.get(EditDirectedMeshOperationAction.class).performAction();
    scene = op.getScene();
    // The cast throws ClassCastException if the first auxiliary handler the editor installed is
    // not a DirectedMeshSelectHandler.
    handler = (DirectedMeshSelectHandler) scene.getAuxiliarySelectHandlers().get(0);
    // Only popup menus created after this call get the recording UI, which is why the change is
    // made after the editor has opened.
    UIManager.put("PopupMenuUI", RecordingPopupMenuUI.class.getName());
    // UIDefaults looks up the class name as a key for a Class object before it tries to load the
    // class by name, so this second entry supplies the class directly.
    UIManager.put(RecordingPopupMenuUI.class.getName(), RecordingPopupMenuUI.class);
  }

  @After
  public void restoreUI()
  {
    // This closes any menu a test left selected, so it cannot carry over into the next test.
    MenuSelectionManager.defaultManager().clearSelectedPath();
    // Only the PopupMenuUI entry is restored; the class-name entry added in the constructor
    // remains in UIManager.
    UIManager.put("PopupMenuUI", popupUI);
  }

  /** A click in the scene where the renderer finds the surface (null: empty space). */
  private void click(PartSurface picked, int button, int count, boolean ctrl)
  {
    // A null surface also passes a null name, which models a click on empty space.
    scene.getDrawableScene().getSelectTool().setNextPick(picked, picked == null ? null : picked.getPresentationName());
    // Calling getLocationOnScreen on a component that is not showing throws
    // IllegalComponentStateException. This override returns the origin, so any such call made
    // while the event is handled still succeeds.
    Component source = new JPanel() {
      @Override
      public Point getLocationOnScreen()
      {
        return new Point(0, 0);
      }
    };
    RecordingPopupMenuUI.last = null;
    // The event is at (5, 5), and popupTrigger is false, so the menu is chosen by button: BUTTON3
    // opens it. For example, click(s, BUTTON1, 2, false) is a double click, and ctrl adds
    // CTRL_DOWN_MASK.
    handler.handleClick(new MouseEvent(source, MouseEvent.MOUSE_CLICKED, 0, ctrl ? InputEvent.CTRL_DOWN_MASK : 0, 5, 5,
        count, false, button), scene.getDrawableScene());
  }

  /** The item of the last right-click menu at the path of texts. */
  private static JMenuItem item(String... path)
  {
    Component[] level = RecordingPopupMenuUI.last.getComponents();
    JMenuItem found = null;
    // Each text is matched against one menu level. If several items share a text, the last one
    // wins, because the loop does not break.
    for (String text : path) {
      found = null;
      for (Component c : level) {
        if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
          found = (JMenuItem) c;
        }
      }
      // Only a JMenu leads to a further level. If the path continues past a plain item or a
      // missing label, the next level is empty and the result is null, which the tests use to
      // assert that an item is absent.
      level = found instanceof JMenu ? ((JMenu) found).getMenuComponents() : new Component[0];
    }
    return found;
  }

  private static void fire(JMenuItem item)
  {
    // Calling the listeners directly, instead of doClick, skips the item's enabled check, so a
    // disabled item still runs its action.
    for (ActionListener l : item.getActionListeners()) {
      l.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getText()));
    }
  }

  private HashSet<Object> highlighted()
  {
    // Copying into a HashSet makes the comparisons ignore the order of the surfaces.
    return new HashSet<>(op.getDisplayController().getHighlightedSurfaces().getObjects());
  }

  /** Left clicks highlight a surface, Ctrl adds one, a click on empty space clears the highlight. */
  @Test
  public void pickAndHighlightSurfaces()
  {
    click(f.surface("Pipe Inlet"), MouseEvent.BUTTON1, 1, false);
    assertEquals(new HashSet<>(Arrays.asList(f.surface("Pipe Inlet"))), highlighted());
    // Ctrl adds the surface to the highlight, giving {Pipe Inlet, Elbow Wall}; the next click on
    // empty space empties the set.
    click(f.surface("Elbow Wall"), MouseEvent.BUTTON1, 1, true);
    assertEquals(new HashSet<>(Arrays.asList(f.surface("Pipe Inlet"), f.surface("Elbow Wall"))), highlighted());
    click(null, MouseEvent.BUTTON1, 1, false);
    assertTrue(highlighted().isEmpty());
  }

  /** A double click highlights the surfaces of the same group in the picked surface's part collection. */
  @Test
  public void doubleClickPropagatesSelection()
  {
    // With Pipe Inlet in the source group, a double click on Pipe Outlet is expected to highlight
    // Pipe Outlet and Pipe Wall, but not Pipe Inlet.
    op.getSourceSurfaceGroup().addObjects(Arrays.asList(f.surface("Pipe Inlet")));
    click(f.surface("Pipe Outlet"), MouseEvent.BUTTON1, 2, false);
    assertEquals(new HashSet<>(Arrays.asList(f.surface("Pipe Outlet"), f.surface("Pipe Wall"))), highlighted());
  }

  /** Right-click "Part Surface (Pipe Inlet)" > Add To Source, then Remove From Source. */
  @Test
  public void addToAndRemoveFromSource()
  {
    // The left click highlights the surface first. The menu's submenu label names the picked
    // surface, for example "Part Surface (Pipe Inlet)".
    click(f.surface("Pipe Inlet"), MouseEvent.BUTTON1, 1, false);
    click(f.surface("Pipe Inlet"), MouseEvent.BUTTON3, 1, false);
    assertFalse(item("Part Surface (Pipe Inlet)", "Remove From Source").isEnabled());
    fire(item("Part Surface (Pipe Inlet)", "Add To Source"));
    assertTrue(op.getSourceSurfaceGroup().getObjects().contains(f.surface("Pipe Inlet")));

    // Each right click builds a new menu, and item reads only the latest one, so this menu
    // reflects the surface now being in the source group.
    click(f.surface("Pipe Inlet"), MouseEvent.BUTTON3, 1, false);
    assertTrue(item("Part Surface (Pipe Inlet)", "Remove From Source").isEnabled());
    fire(item("Part Surface (Pipe Inlet)", "Remove From Source"));
    assertFalse(op.getSourceSurfaceGroup().getObjects().contains(f.surface("Pipe Inlet")));
  }

  /** A group with a query is not changed; the user is told to remove the query. */
  @Test
  public void queryGroupIsNotModified()
  {
    op.getTargetSurfaceGroup().addObjects(Arrays.asList(f.surface("Pipe Outlet")));
    // Setting the HasQuery property directly marks the target group as defined by a query.
    op.getTargetSurfaceGroup().set("HasQuery", true);
    click(f.surface("Pipe Outlet"), MouseEvent.BUTTON1, 1, false);
    click(f.surface("Pipe Outlet"), MouseEvent.BUTTON3, 1, false);
    // The command count is taken after the menu is built, so the later comparison shows that
    // neither fired item sent a command.
    int commands = f.commands().size();
    fire(item("Part Surface (Pipe Outlet)", "Add To Source"));
    fire(item("Part Surface (Pipe Outlet)", "Autopopulate Intermediate Source/Target Surfaces"));
    assertTrue(op.getTargetSurfaceGroup().getObjects().contains(f.surface("Pipe Outlet")));
    assertFalse(op.getSourceSurfaceGroup().getObjects().contains(f.surface("Pipe Outlet")));
    assertEquals(commands, f.commands().size());
    // This checks the newest message from the error manager.
    assertEquals("Source/Target surface list contains a 'Query'. Please remove the query before modifying the surface list.",
        NeoErrorManager.getSingleton().getMessages().get(NeoErrorManager.getSingleton().getMessages().size() - 1));
  }

  /** "Autopopulate" / "Remove Intermediate Source/Target Surfaces" on a source surface. */
  @Test
  public void intermediateSurfaces()
  {
    op.getSourceSurfaceGroup().addObjects(Arrays.asList(f.surface("Pipe Inlet")));
    click(f.surface("Pipe Inlet"), MouseEvent.BUTTON1, 1, false);
    click(f.surface("Pipe Inlet"), MouseEvent.BUTTON3, 1, false);
    fire(item("Part Surface (Pipe Inlet)", "Autopopulate Intermediate Source/Target Surfaces"));
    // The command text lists the affected part surfaces, here only Pipe Inlet.
    assertEquals("Directed Mesh: AddIntermediateSurfaces {PartSurfaces=[Pipe Inlet]}", f.lastCommand());
    // The journal line is passed as the assertion message, so a failure shows it.
    assertTrue(f.lastJournal(), f.lastJournal().contains(".addIntermediateSurfaces("));
    fire(item("Part Surface (Pipe Inlet)", "Remove Intermediate Source/Target Surfaces"));
    assertEquals("Directed Mesh: RemoveIntermediateSurfaces {PartSurfaces=[Pipe Inlet]}", f.lastCommand());
  }

  /** "Hide Selected" hides the surface and takes it out of the highlight; "Restore Hidden Part Surfaces" puts it back. */
  @Test
  public void hideAndRestoreSurfaces()
  {
    click(f.surface("Pipe Wall"), MouseEvent.BUTTON1, 1, false);
    click(f.surface("Pipe Wall"), MouseEvent.BUTTON3, 1, false);
    fire(item("Part Surface (Pipe Wall)", "Hide Selected"));
    // Hiding the surface removes it from both the controller's highlight and the scene's highlight
    // displayer.
    assertEquals(Arrays.asList(f.surface("Pipe Wall")), op.getDisplayController().getHiddenSurfaces().getObjects());
    assertTrue(op.getDisplayController().getHighlightedSurfaces().isEmpty());
    assertTrue(scene.getHighlightDisplayer().getParts().getObjects().isEmpty());

    click(null, MouseEvent.BUTTON1, 1, false);
    // A right click on empty space gives a menu without a surface submenu, and the restore items
    // sit at its top level.
    click(null, MouseEvent.BUTTON3, 1, false);
    assertTrue(item("Restore All Hidden Part Surfaces").isEnabled());
    fire(item("Restore Hidden Part Surfaces", "Pipe Wall"));
    assertTrue(op.getDisplayController().getHiddenSurfaces().isEmpty());
    // The restored surface returns to the highlight displayer's parts; copying them into an
    // ArrayList lets them be compared with a List.
    assertEquals(Arrays.asList(f.surface("Pipe Wall")), new java.util.ArrayList<>(scene.getHighlightDisplayer().getParts().getObjects()));
  }

  /** Highlights the surfaces (Ctrl for the others) and right-clicks the last. */
  private void rightClick(PartSurface... surfaces)
  {
    for (int i = 0; i < surfaces.length; i++) {
      // The first surface is clicked without Ctrl, which replaces the highlight, and later ones
      // use Ctrl to add. For example, rightClick(a, b) clicks a, Ctrl-clicks b, then right-clicks
      // b.
      click(surfaces[i], MouseEvent.BUTTON1, 1, i > 0);
    }
    click(surfaces[surfaces.length - 1], MouseEvent.BUTTON3, 1, false);
  }

  /** "Part Collection (Pipe)" > New Source Mesh > Patch Mesh opens the patch editor on the source surface. */
  @Test
  public void newPatchMeshFromScene()
  {
    op.getSourceSurfaceGroup().addObjects(Arrays.asList(f.surface("Pipe Inlet")));
    rightClick(f.surface("Pipe Inlet"));
    fire(item("Part Collection (Pipe)", "New Source Mesh", "Patch Mesh"));
    assertTrue(f.journal().stream().anyMatch(l -> l.contains(".createPatchSourceMesh(")));
    assertEquals(op.getGuidedPatchSourceMesh(), op.getPartCollectionManager().getObjects().iterator().next().hasSourceMesh());
    assertTrue(scene.getSceneWidgetControl().getWidgetPanel() instanceof PatchPanel);
  }

  /**
   * With several collections only "Use Existing Mesh" is offered; a collection that has a
   * source mesh is named and left out; "Delete Source Mesh" removes the meshes.
   */
  @Test
  public void useExistingAndDeleteSourceMeshFromScene()
  {
    // Both inlets are source surfaces, so each collection can take a source mesh. The first
    // use-existing mesh is created for Pipe alone.
    op.getSourceSurfaceGroup().addObjects(Arrays.asList(f.surface("Pipe Inlet"), f.surface("Elbow Inlet")));
    rightClick(f.surface("Pipe Inlet"));
    fire(item("Part Collection (Pipe)", "New Source Mesh", "Use Existing Mesh"));

    rightClick(f.surface("Pipe Inlet"), f.surface("Elbow Inlet"));
    // With two collections selected, the submenu label becomes "Part Collections" and Patch Mesh
    // is disabled.
    assertFalse(item("Part Collections", "New Source Mesh", "Patch Mesh").isEnabled());
    fire(item("Part Collections", "New Source Mesh", "Use Existing Mesh"));
    assertEquals("The following Part Collections already have a source mesh defined on them, hence will not be meshed.\nPipe",
        NeoErrorManager.getSingleton().getMessages().get(NeoErrorManager.getSingleton().getMessages().size() - 1));
    // Pipe already has a source mesh, so the message names it and the command covers only Elbow.
    assertEquals("DirectedSurfaceMeshBaseManager: CreateDirectedUseExistingSourceMesh {PartCollections=[Elbow]}", f.lastCommand());

    rightClick(f.surface("Pipe Inlet"), f.surface("Elbow Inlet"));
    fire(item("Part Collections", "Delete Source Mesh"));
    assertTrue(op.getDirectedSurfaceMeshBaseManager().getObjects().isEmpty());
  }

  /** On a guide surface, "New Volume Distribution" and then "Delete Volume Distribution". */
  @Test
  public void volumeDistributionFromScene()
  {
    rightClick(f.surface("Pipe Wall"));
    // Before a distribution exists, the delete item is absent, so item returns null.
    assertEquals(null, item("Part Collection (Pipe)", "Delete Volume Distribution"));
    fire(item("Part Collection (Pipe)", "New Volume Distribution"));
    assertEquals(1, op.getDirectedMeshDistributionManager().getObjects().size());
    assertTrue(f.lastJournal(), f.lastJournal().contains(".createDirectedMeshDistribution("));

    rightClick(f.surface("Pipe Wall"));
    // Once the distribution exists, the New item is gone and Delete takes its place.
    assertEquals(null, item("Part Collection (Pipe)", "New Volume Distribution"));
    fire(item("Part Collection (Pipe)", "Delete Volume Distribution"));
    assertTrue(op.getDirectedMeshDistributionManager().getObjects().isEmpty());
  }

  /** With coarsening enabled, "New" and then "Delete Mesh Coarsening Transitions". */
  @Test
  public void meshCoarseningFromScene()
  {
    rightClick(f.surface("Pipe Wall"));
    assertEquals(null, item("Part Collection (Pipe)", "New Mesh Coarsening Transitions"));
    // The New item is absent until coarsening is enabled on the operation.
    op.setEnableRotationalSweepCoarsening(true);
    rightClick(f.surface("Pipe Wall"));
    fire(item("Part Collection (Pipe)", "New Mesh Coarsening Transitions"));
    assertEquals(1, op.getRotationalSweepCoarseningManager().getObjects().size());
    assertTrue(f.lastJournal(), f.lastJournal().contains(".createRotationalSweepCoarsening("));

    rightClick(f.surface("Pipe Wall"));
    fire(item("Part Collection (Pipe)", "Delete Mesh Coarsening Transitions"));
    assertTrue(op.getRotationalSweepCoarseningManager().getObjects().isEmpty());
  }
}
