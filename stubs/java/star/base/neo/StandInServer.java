// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.util.Collection;
import java.util.Map;

import star.common.Simulation;
import star.locale.annotation.StarBean;
import star.meshing.MeshOperation;
import star.meshing.MeshPart;
import star.meshing.MeshPartDescription;
import star.meshing.MeshPartDescriptionManager;
import star.meshing.MeshPartDescriptionSource;
import star.meshing.MesherBase;

/**
 * The stand-in of the host's server. Every command is written to the simulation's command log. A
 * command that the structure file says creates an object creates it; the others are applied in the
 * plainest way the client can see (a patch mesh's topology by StandInPatchServer), and the work only
 * the meshing engine could do (meshing volumes, smoothing) is recorded and answered with an empty answer.
 */
final class StandInServer
{
  private StandInServer()
  {
  }

  static NeoProperty execute(ClientServerObject receiver, String command, NeoProperty args)
  {
    Simulation sim = receiver.getSimulation();
    if (sim != null) {
      sim.getCommandLog().add(receiver.getPresentationName() + ": " + command + " " + args);
    }
    NeoProperty answer = new NeoProperty();
    String[] creates = Structure.creates(receiver.getClass(), command);
    if (creates != null) {
      ClientServerObject created = create(receiver, creates, args);
      if (args.get("PartSurfaces") == null && created.getClientServerObject("PartSurfaces") != null) {
        addSourceSurfaces(receiver.getParent(), created, args.objects("PartCollections"));
      }
      answer.put(command.substring("Create".length()), created);
      return answer;
    }
    switch (command) {
      case "InitializePatchCurveCreation":
      case "AddPatchCurveSegment":
      case "EndPatchCurveCreation":
      case "DeletePatchCurve":
      case "SplitPatchCurveAtPickedPoint":
      case "SplitPatchCurveAtSpecifiedLocation":
      case "SplitPatchCurveMultiplePoints":
      case "SplitPatchCurveAtConstructionPoint":
      case "MovePatchVertexToPickedPoint":
      case "MovePatchVertexToAnotherPatchVertex":
      case "DefineMeshPatchCurve":
      case "DefineMeshMultiplePatchCurves":
      case "AutopopulateFeatureEdges":
      case "PatchSourceMeshUndo":
      case "PatchSourceMeshRedo":
        return StandInPatchServer.execute(receiver, command, args);
      case "SmoothPatchPolygonMesh":
        for (Map.Entry<String, Object> e : args.values().entrySet()) {
          receiver.setValue(e.getKey(), e.getValue());
        }
        break;
      case "GetPropagatingCurves":
        answer.put("PropagatingCurves", args.objects("PatchCurve"));
        break;
      case "EditDirectedMeshOperation":
        answer.put("Valid", !((ClientServerObjectManager<?>) receiver.getClientServerObject("InputGeometryObjects")).isEmpty());
        break;
      case "SetInputParts":
        setInputParts(receiver, args.objects("Parts"));
        break;
      case "GenerateVolumeMeshOnPartCollections":
        volumeMesh(args.objects("PartCollections"), true);
        break;
      case "ClearVolumeMeshesFromCollections":
        volumeMesh(args.objects("PartCollections"), false);
        break;
      default:
        if (command.startsWith("Update") || command.startsWith("Execute")) {
          receiver.setValue("IsDirty", false);
          ClientServerObject collections = receiver.getClientServerObject("PartCollectionManager");
          if (command.startsWith("Execute") && collections instanceof ClientServerObjectManager) {
            volumeMesh(((ClientServerObjectManager<?>) collections).getObjects(), true);
          }
        }
    }
    return answer;
  }

  /**
   * Makes the parts the input of a directed mesh operation: one part collection ("PartCollectionManager")
   * per part, with the part in its "Parts"; the collections of parts no longer input are deleted.
   */
  @SuppressWarnings("unchecked")
  private static void setInputParts(ClientServerObject op, Collection<Object> parts)
  {
    ClientServerObjectManager<Object> input = cast(op.getClientServerObject("InputGeometryObjects"));
    ClientServerObjectManager<ClientServerObject> collections = cast(op.getClientServerObject("PartCollectionManager"));
    for (ClientServerObject pc : collections.getObjects()) {
      Collection<Object> pcParts = ((ClientServerObjectManager<Object>) pc.getClientServerObject("Parts")).getObjects();
      if (!parts.containsAll(pcParts)) {
        collections.remove(pc);
      }
    }
    for (Object part : parts) {
      if (!input.getObjects().contains(part)) {
        input.addObject((ClientServerObject) part);
        ClientServerObject pc = op.getObjectRegistry().createObject(
            Structure.type("star.sweptmesher.DirectedMeshPartCollection"), collections, part.toString());
        ((ClientServerObjectManager<?>) pc.getClientServerObject("Parts")).addObject((ClientServerObject) part);
        pc._properties.put("IsSinglePart", true);
      }
    }
    for (Object part : input.getObjects()) {
      if (!parts.contains(part)) {
        input.remove(part);
      }
    }
    op.setValue("IsDirty", true);
  }

  /**
   * The volume mesh the meshing engine would make on part collections: a mesh description from the
   * operation's volume mesher on each mesh part of the collections; or, to clear, their removal.
   */
  private static void volumeMesh(Collection<?> collections, boolean generate)
  {
    for (Object o : collections) {
      ClientServerObject pc = (ClientServerObject) o;
      ClientServerObject op = pc;
      while (op != null && !(op instanceof MeshOperation)) {
        op = op.getParent();
      }
      ClientServerObject source = null;
      for (ClientServerObject child : op._children.values()) {
        if (child instanceof MesherBase && child.getClientServerObject("Source") != null) {
          source = child.getClientServerObject("Source");
        }
      }
      for (Object part : ((ClientServerObjectManager<?>) pc.getClientServerObject("Parts")).getObjects()) {
        if (!(part instanceof MeshPart)) {
          continue;
        }
        MeshPartDescriptionManager meshes = ((MeshPart) part).getDescriptions();
        MeshPartDescription mesh = meshes.hasDescriptionFromSource((MeshPartDescriptionSource) source);
        if (generate && mesh == null) {
          ClientServerObject created = meshes.getObjectRegistry().createObject(MeshPartDescription.class, meshes, "Volume Mesh");
          created._properties.put("Source", source.getObjectKeyAsString());
        } else if (!generate && mesh != null) {
          meshes.remove(mesh);
        }
      }
    }
  }

  /**
   * Gives a source mesh made from part collections only its "PartSurfaces": the source surfaces (the
   * operation's "SourceSurfaceGroup") of the collections' parts.
   */
  private static void addSourceSurfaces(ClientServerObject op, ClientServerObject mesh, Collection<Object> collections)
  {
    ClientServerObjectManager<Object> sources = cast(op.getClientServerObject("SourceSurfaceGroup"));
    ClientServerObjectManager<Object> surfaces = cast(mesh.getClientServerObject("PartSurfaces"));
    for (Object pc : collections) {
      for (Object part : ((ClientServerObjectManager<?>) ((ClientServerObject) pc).getClientServerObject("Parts")).getObjects()) {
        for (Object surface : ((ClientServerObjectManager<?>) ((ClientServerObject) part).getClientServerObject("PartSurfaces")).getObjects()) {
          if (sources.getObjects().contains(surface)) {
            surfaces.addObject((ClientServerObject) surface);
          }
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  private static <T> T cast(Object o)
  {
    return (T) o;
  }

  /**
   * Creates the object of a creates entry under the receiver (or its named child), with each argument
   * stored on it: a named group child of that name gets the objects, other values become properties.
   */
  private static ClientServerObject create(ClientServerObject receiver, String[] entry, NeoProperty args)
  {
    ClientServerObject owner = entry.length > 4 ? receiver.getClientServerObject(entry[4]) : receiver;
    Class<? extends ClientServerObject> type = Structure.type(entry[3]);
    ClientServerObject created = receiver.getObjectRegistry().createObject(type, owner, name(owner, type));
    for (Map.Entry<String, Object> e : args.values().entrySet()) {
      ClientServerObject child = created.getClientServerObject(e.getKey());
      if (child instanceof ClientServerObjectManager) {
        for (Object o : args.objects(e.getKey())) {
          ((ClientServerObjectManager<?>) child).addObject((ClientServerObject) o);
        }
      } else {
        created._properties.put(e.getKey(), e.getValue());
      }
    }
    return created;
  }

  /** The bean's display name, numbered when the owner already has one of that name. */
  static String name(ClientServerObject owner, Class<?> type)
  {
    String name = type.getSimpleName();
    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
      if (c.getAnnotation(StarBean.class) != null) {
        name = c.getAnnotation(StarBean.class).display();
        break;
      }
    }
    if (!(owner instanceof ClientServerObjectManager)) {
      return name;
    }
    String candidate = name + " 1";
    for (int i = 2; ((ClientServerObjectManager<?>) owner).hasObject(candidate) != null; i++) {
      candidate = name + " " + i;
    }
    return candidate;
  }
}
