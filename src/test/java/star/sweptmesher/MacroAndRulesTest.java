/*
 * Tests the macro API of a directed mesh operation on the fixture's two parts, Pipe and Elbow,
 * with three surfaces each. Each test builds an operation, calls the API as a macro would, and
 * checks the last server command, the last journal line or the returned values. JUnit creates a
 * new instance for each test, so every test loads its own simulation. The helper collection finds
 * a part collection by its part, vector builds the Vector arguments the API takes, and refused
 * returns the message of a refused call.
 */
package star.sweptmesher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import star.base.neo.NamedObject;
import star.base.neo.NeoErrorManager;
import star.base.neo.NeoProperty;
import star.base.neo.UserException;
import star.common.PartSurface;

public class MacroAndRulesTest
{
  private final Fixture f = new Fixture();

  /** executeAll on the source meshes and on the part collections reaches the server and the journal. */
  @Test
  public void executeAllFromMacro()
  {
    DirectedMeshOperation op = f.operation("Pipe");
    op.getDirectedSurfaceMeshBaseManager().executeAll();
    // The checks match the ends of the lines because the command log and the journal put a prefix
    // before the part that is tested.
    assertTrue(f.lastCommand(), f.lastCommand().endsWith(": ExecuteAllGuidedSurfaceMeshBase {}"));
    assertTrue(f.lastJournal(), f.lastJournal().endsWith(".getDirectedSurfaceMeshBaseManager().executeAll();"));

    op.getPartCollectionManager().executeAll();
    assertTrue(f.lastCommand(), f.lastCommand().endsWith(": ExecuteAllGuidedMeshPartCollection {}"));
    assertTrue(f.lastJournal(), f.lastJournal().endsWith(".executeAll();"));
  }

  /** The macro-only source-mesh and distribution creators of the source meshes manager. */
  @Test
  public void sourceMeshManagerCreatorsFromMacro()
  {
    DirectedMeshOperation op = f.operation("Pipe", "Elbow");
    DirectedSurfaceMeshBaseManager smbm = op.getDirectedSurfaceMeshBaseManager();
    // Each part gets its own part collection, so the part's name is enough to find it.
    DirectedMeshPartCollection pipe = collection(op, "Pipe");
    DirectedMeshPartCollection elbow = collection(op, "Elbow");

    DirectedUseExistingSourceMesh existing = smbm.createUseExistingSourceMesh(vector(f.surface("Pipe Inlet")), pipe);
    assertTrue(f.lastCommand(), f.lastCommand().contains("CreateDirectedUseExistingSourceMesh"));
    assertTrue(f.lastJournal(), f.lastJournal().matches(".*createUseExistingSourceMesh\\(new NeoObjectVector\\(.*Pipe Inlet.*\\), .*\\);"));
    // The source surface given at creation is reported as used.
    assertEquals(vector(f.surface("Pipe Inlet")), smbm.getUsedSourceSurfaces());

    // The list overload takes only collections, with no surfaces, and is sent as a separate
    // Multiple command.
    smbm.createUseExistingSourceMesh(Arrays.asList(elbow));
    assertTrue(f.lastCommand(), f.lastCommand().contains("CreateMultipleDirectedUseExistingSourceMesh"));

    DirectedCadTemplateSourceMesh cad = smbm.createCadTemplateSourceMesh(vector(f.surface("Elbow Inlet")), elbow);
    assertTrue(f.lastCommand(), f.lastCommand().contains("CreateGuidedCadTemplateSourceMesh"));
    assertTrue(smbm.getObjects().contains(cad));
    assertTrue(f.lastJournal(), f.lastJournal().matches(".*createCadTemplateSourceMesh\\(new NeoObjectVector\\(.*Elbow Inlet.*\\), .*\\);"));

    DirectedMeshDistribution side = smbm.createDirectedSideMeshDistribution(vector(pipe));
    // With no stretching chosen, the side distribution is sent with the constant stretching
    // function's tag.
    assertTrue(f.lastCommand(), f.lastCommand().contains("StretchingFunction=" + StretchingFunction.CONSTANT_TAG));
    // The manager returns the distribution's default-values object under the distribution's name,
    // and removing that object deletes the distribution itself, as the empty distribution manager
    // shows.
    assertSame(side.getDefaultValues(), smbm.getObject(side.getPresentationName()));
    smbm.remove((DirectedSideMeshDistribution) smbm.getObject(side.getPresentationName()));
    assertTrue(op.getDirectedMeshDistributionManager().getObjects().isEmpty());
    assertTrue(f.lastJournal(), f.lastJournal().matches(".*\\.removeDistributionContainingDefaultControl\\(.*"
        + "\\.getObject\\(\"" + side.getPresentationName() + "\"\\)\\)\\.getDefaultValues\\(\\)\\);"));
  }

  /** The patch-mesh macro API: rebuild, initialize, undo stack, server errors. */
  @Test
  public void patchSourceMeshApiFromMacro()
  {
    DirectedMeshOperation op = f.operation("Pipe");
    DirectedPatchSourceMesh patch = op.getDirectedSurfaceMeshBaseManager()
        .createPatchSourceMesh(vector(f.surface("Pipe Inlet")), collection(op, "Pipe"));

    patch.rebuildPatchPolygonSourceMesh(true);
    assertTrue(f.lastCommand(), f.lastCommand().endsWith("RebuildPatchPolygonSourceMesh {EditMode=true}"));
    assertTrue(f.lastJournal(), f.lastJournal().endsWith(".rebuildPatchPolygonSourceMesh(true);"));
    // The journal size is taken after the rebuild: initializing the mesh and clearing the undo
    // stack send commands but must not add journal lines.
    int journalled = f.journal().size();
    patch.initializeMesh(12);
    assertTrue(f.lastCommand(), f.lastCommand().endsWith("InitializeMesh {NumMeshPoints=12}"));
    patch.clearUndoRedoStack();
    assertTrue(f.lastCommand(), f.lastCommand().endsWith("ClearUndoRedoStack {}"));
    assertEquals(journalled, f.journal().size());

    NeoProperty error = new NeoProperty();
    error.put("Description", "Patch curves cross");
    // showError passes the Description entry on to the error manager, where it becomes the latest
    // message.
    patch.showError(error);
    List<String> messages = NeoErrorManager.getSingleton().getMessages();
    assertEquals("Patch curves cross", messages.get(messages.size() - 1));
  }

  /** Checked setters refuse bad values with their messages. */
  @Test
  public void checkedSettersFromMacro()
  {
    DirectedMeshOperation op = f.operation("Pipe");
    StretchingFunction sf = f.sim.getObjectRegistry().createObject(StretchingFunction.class, op, "Stretching");
    DirectedMeshDistribution dist = op.getDirectedMeshDistributionManager().createDirectedMeshDistribution(vector(collection(op, "Pipe")));
    // The growth rate and the curvature are reached through the default values' objects by name.
    DMGrowthRate growth = (DMGrowthRate) dist.getDefaultValues().getClientServerObject("GrowthRate");
    DMCurvature curvature = ((DMDefaultCurvatureValuesManager) dist.getDefaultValues().getClientServerObject("Curvature")).getCurvature();

    // Each value sits on or just past its bound: 0.9 is below 1.0, a ratio of 0.0 is not above
    // zero, a growth rate of exactly 1.0 is refused, so the bound is strict, and 0 points is
    // refused.
    assertEquals("Stretching must be greater than 1.0", refused(() -> sf.setStretchValue(0.9)));
    assertEquals("Thickness ratio must be greater than 0.0", refused(() -> sf.setThicknessRatio(0.0)));
    assertEquals("Growth Rate must be > 1.0", refused(() -> growth.setGrowthRate(1.0)));
    assertEquals("Number of points around circle > 0", refused(() -> curvature.setNumPointsAroundCircle(0)));
  }

  /** The scene menus' rules of which picked surfaces are source, target, guide, or meshed. */
  @Test
  public void surfaceMembershipRules()
  {
    DirectedMeshOperation op = f.operation("Pipe");
    // Inlet becomes source and outlet target, which leaves the wall as the part's only guide
    // surface.
    op.getSourceSurfaceGroup().addObjects(Arrays.asList(f.surface("Pipe Inlet")));
    op.getTargetSurfaceGroup().addObjects(Arrays.asList(f.surface("Pipe Outlet")));
    NamedObject inlet = f.surface("Pipe Inlet");
    NamedObject outlet = f.surface("Pipe Outlet");
    NamedObject wall = f.surface("Pipe Wall");
    NamedObject otherPart = f.surface("Elbow Wall");

    assertTrue(op.doesAtleastOneSurfaceBelongToSource(vector(wall, inlet)));
    assertFalse(op.doesAtleastOneSurfaceBelongToSource(vector(wall, outlet)));
    assertTrue(op.doesAtleastOneSurfaceBelongToTarget(vector(inlet, outlet)));
    assertFalse(op.doesAtleastOneSurfaceBelongToTarget(vector(inlet, wall)));
    assertTrue(op.doesAtleastOneSurfaceBelongToGuide(vector(inlet, wall)));
    // Elbow Wall belongs to a part outside this operation, so it is no guide surface here either,
    // and this call has none.
    assertFalse(op.doesAtleastOneSurfaceBelongToGuide(vector(inlet, outlet, otherPart)));

    assertTrue(op.doAllPartSurfacesBelongToSource(vector(inlet)));
    assertFalse(op.doAllPartSurfacesBelongToSource(vector(inlet, wall)));
    // An empty vector gives false, so "all" also needs at least one surface.
    assertFalse(op.doAllPartSurfacesBelongToSource(vector()));
    assertTrue(op.doAllPartSurfacesBelongToTarget(vector(outlet)));
    assertFalse(op.doAllPartSurfacesBelongToTarget(vector(outlet, inlet)));
    assertTrue(op.doAllPartSurfacesBelongToGuide(vector(wall)));
    assertFalse(op.doAllPartSurfacesBelongToGuide(vector(wall, otherPart)));

    assertFalse(op.doAllPartSurfacesHaveSourceMeshDefined(vector(inlet)));
    // A source mesh on the whole Pipe collection covers all of its surfaces, the wall included,
    // but none of Elbow's.
    op.getDirectedSurfaceMeshBaseManager().createUseExistingSourceMeshMultiPCS(Arrays.asList(collection(op, "Pipe")));
    assertTrue(op.doAllPartSurfacesHaveSourceMeshDefined(vector(inlet, wall)));
    assertFalse(op.doAllPartSurfacesHaveSourceMeshDefined(vector(inlet, otherPart)));
    assertFalse(op.doAllPartSurfacesHaveSourceMeshDefined(vector()));
  }

  /** The part collections of picked surfaces, with or without a distribution or a coarsening. */
  @Test
  public void partCollectionQueries()
  {
    DirectedMeshOperation op = f.operation("Pipe", "Elbow");
    DirectedMeshPartCollection pipe = collection(op, "Pipe");
    DirectedMeshPartCollection elbow = collection(op, "Elbow");
    Vector<DirectedMeshPartCollection> both = vector(pipe, elbow);

    assertEquals(vector(pipe), op.getPartCollectionsContainingPartSurfaces(vector(f.surface("Pipe Inlet"), f.surface("Pipe Wall"))));
    // The result follows the order of the operation's collections, Pipe first, not the order of
    // the surfaces passed in.
    assertEquals(both, op.getPartCollectionsContainingPartSurfaces(vector(f.surface("Elbow Wall"), f.surface("Pipe Inlet"))));
    // Passing an object that is not a part surface, here the operation itself, matches no
    // collection.
    assertTrue(op.getPartCollectionsContainingPartSurfaces(vector(op)).isEmpty());

    op.getDirectedMeshDistributionManager().createDirectedMeshDistribution(vector(pipe));
    op.getRotationalSweepCoarseningManager().createRotationalSweepCoarsening(Arrays.asList(elbow));
    // Pipe has a distribution and Elbow a coarsening, so each query splits the two collections the
    // opposite way.
    assertEquals(vector(pipe), op.getPartCollectionsContainingVolumeDistribution(both));
    assertEquals(vector(elbow), op.getPartCollectionsWithoutVolumeDistribution(both));
    assertEquals(vector(elbow), new Vector<>(op.getPartCollectionsContainingMeshCoarsening(both)));
    assertEquals(vector(pipe), new Vector<>(op.getPartCollectionsWithoutMeshCoarsening(both)));
  }

  private static DirectedMeshPartCollection collection(DirectedMeshOperation op, String part)
  {
    for (DirectedMeshPartCollection pc : op.getPartCollectionManager().getObjects()) {
      // Only the first part of each collection is compared, which is enough here because each
      // collection holds one part.
      if (pc.getParts().getObjects().iterator().next().getPresentationName().equals(part)) {
        return pc;
      }
    }
    throw new IllegalArgumentException(part);
  }

  @SafeVarargs
  private static <T> Vector<T> vector(T... items)
  {
    // Vector equality compares elements in order, so assertEquals can compare these with the API's
    // results.
    return new Vector<>(new ArrayList<>(Arrays.asList(items)));
  }

  private static String refused(Runnable macroCall)
  {
    try {
      macroCall.run();
    } catch (UserException e) {
      return e.getMessage();
    }
    fail("no UserException");
    // The return after fail is never reached, but the compiler cannot tell that fail always
    // throws.
    return null;
  }
}
