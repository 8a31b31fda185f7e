// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import java.util.ArrayList;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectVectorArg;
import star.base.neo.NeoProperty;
import star.common.GeometryPart;
import star.vis.Scene;

/** The simulation's mesh operations ("Operations"). */
public class MeshOperationManager extends ClientServerObjectManager<MeshOperation>
{
  private boolean _editingDirectedMesh;

  public MeshOperationManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public boolean isEditingDirectedMesh()
  {
    return _editingDirectedMesh;
  }

  public void setEditDirectedMeshMode(boolean editing)
  {
    _editingDirectedMesh = editing;
  }

  /** The plug-in's meshing library is part of the stand-in host: nothing to load. */
  public void loadGuidedMeshingLibrary()
  {
  }

  /**
   * Creates a directed mesh operation on the parts: its input parts, and one part collection per
   * part in its "PartCollectionManager".
   */
  public MeshOperation createDirectedMeshOperation(ArrayList<GeometryPart> parts)
  {
    String name = "Directed Mesh";
    for (int i = 2; hasObject(name) != null; i++) {
      name = "Directed Mesh " + i;
    }
    MeshOperation op;
    try {
      op = getObjectRegistry().createObject(
          Class.forName("star.sweptmesher.DirectedMeshOperation").asSubclass(MeshOperation.class), this, name);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
    NeoProperty args = new NeoProperty();
    args.put("Parts", parts);
    op.executeAndWait("SetInputParts", args);
    methodToJournal("createDirectedMeshOperation",
        new NeoJournableArgument[] { new NeoJournalObjectVectorArg(parts) });
    return op;
  }

  public MeshOperation createDirectedMeshOperation(Scene scene, ArrayList<GeometryPart> parts)
  {
    return createDirectedMeshOperation(parts);
  }
}
