// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's part for the topology of a patch source mesh: patch curves made from picked
 * points, deleted, split and meshed, patch vertices moved, whether the curves close into loops, and the
 * undo/redo stacks of these changes. A curve runs straight through its vertices (start, construction
 * points, end). Every answer carries the state of the undo/redo stacks.
 */
final class StandInPatchServer
{
  /** The server's part of each patch source mesh. */
  private static final Map<ClientServerObject, StandInPatchServer> SERVERS = new HashMap<>();

  private final ClientServerObject _mesh;
  /** The vertices picked for the curve being created, those of them made for picked coordinates, and their pick locations. */
  private final List<ClientServerObject> _picked = new ArrayList<>();
  private final List<ClientServerObject> _created = new ArrayList<>();
  private final IntVector _locations = new IntVector();
  /** The changes to undo and to redo, the last on top. */
  private final Deque<Change> _undo = new ArrayDeque<>();
  private final Deque<Change> _redo = new ArrayDeque<>();

  /** A topology change as the undo/redo stacks keep it: its name, and how to apply and how to revert it. */
  private record Change(String name, Runnable apply, Runnable revert)
  {
  }

  private StandInPatchServer(ClientServerObject mesh)
  {
    _mesh = mesh;
  }

  /** Applies a topology command sent to a patch source mesh; the answer carries the undo/redo state. */
  static NeoProperty execute(ClientServerObject mesh, String command, NeoProperty args)
  {
    StandInPatchServer server = SERVERS.computeIfAbsent(mesh, StandInPatchServer::new);
    NeoProperty answer = new NeoProperty();
    ClientServerObject curve = (ClientServerObject) args.get("PatchCurve");
    ClientServerObject vertex = (ClientServerObject) args.get("PatchVertex");
    switch (command) {
      case "InitializePatchCurveCreation":
        server.discard();
        break;
      case "AddPatchCurveSegment":
        server.pick(vertex, args);
        if (args.getInt("CurveCreationMode") == 0 && server._picked.size() == 2) {
          server.end(answer);
        }
        break;
      case "EndPatchCurveCreation":
        server.end(answer);
        break;
      case "DeletePatchCurve":
        server.replace("Delete Patch Curve", curve, List.of());
        break;
      case "SplitPatchCurveAtPickedPoint":
        server.replace("Split Patch Curve", curve, server.split(vertices(curve), args.getDoubleVector("Center")));
        break;
      case "SplitPatchCurveAtSpecifiedLocation":
        double fraction = ((Number) args.get("SplitLocation")).doubleValue() / 100;
        server.replace("Split Patch Curve", curve, server.split(vertices(curve), pointAt(vertices(curve), fraction)));
        break;
      case "SplitPatchCurveMultiplePoints":
        server.replace("Split Patch Curve", curve, server.splits(vertices(curve), args.getInt("NumberOfSplits")));
        break;
      case "SplitPatchCurveAtConstructionPoint":
        server.replace("Split Patch Curve", curve, splitAt(vertices(curve), vertices(curve).indexOf(args.get("ConstructionVertex"))));
        break;
      case "MovePatchVertexToPickedPoint":
        server.move(vertex, args.getDoubleVector("Coordinate"));
        answer.put("Valid", true);
        answer.put("OriginalPoint", args.getDoubleVector("Coordinate"));
        answer.put("ProjectedPoint", args.getDoubleVector("Coordinate"));
        break;
      case "MovePatchVertexToAnotherPatchVertex":
        server.move(vertex, ((ClientServerObject) args.get("TargetVertex")).getDoubleVector("Coordinate"));
        answer.put("Valid", true);
        break;
      case "DefineMeshPatchCurve":
        mesh(curve, args.getInt("NumMeshPoints"));
        curve.setValue("DistributionReversed", args.getBoolean("IsDirectionReversed"));
        curve.setValue("StartSpacing", args.get("StartSpacing"));
        curve.setValue("EndSpacing", args.get("EndSpacing"));
        break;
      case "DefineMeshMultiplePatchCurves":
        for (Object o : args.objects("PatchCurves")) {
          mesh((ClientServerObject) o, args.getInt("NumMeshPoints"));
        }
        break;
      case "PatchSourceMeshUndo":
        server.step(server._undo, server._redo, false);
        break;
      case "PatchSourceMeshRedo":
        server.step(server._redo, server._undo, true);
        break;
      default:
        // AutopopulateFeatureEdges: nothing to add, the stand-in's parts have no feature edges
        break;
    }
    answer.put("IsUndoRedo", command.endsWith("Undo") || command.endsWith("Redo"));
    answer.put("CanUndo", !server._undo.isEmpty());
    answer.put("UndoCommandName", server._undo.isEmpty() ? "" : server._undo.peek().name());
    answer.put("CanRedo", !server._redo.isEmpty());
    answer.put("RedoCommandName", server._redo.isEmpty() ? "" : server._redo.peek().name());
    return answer;
  }

  /** Adds a picked patch vertex, or a new one at a picked coordinate, to the curve being created. */
  private void pick(ClientServerObject vertex, NeoProperty args)
  {
    if (vertex == null) {
      vertex = vertex(args.getDoubleVector("Coordinate"));
      _created.add(vertex);
      _locations.add(args.getInt("PickLocation"));
    }
    _picked.add(vertex);
    StringVector names = new StringVector();
    for (ClientServerObject v : _picked) {
      names.add(v.getObjectKeyAsString());
    }
    _mesh.setValue("TemporaryPatchVertexNames", names);
  }

  /**
   * Ends the curve being created: with two picks or more, a curve through them. The answer names the
   * picked existing vertices it starts or ends at, and the picked coordinates and their locations.
   */
  private void end(NeoProperty answer)
  {
    if (_picked.size() > 1) {
      replace("Create Patch Curve", null, List.of(_picked));
      answer.put("CurveCreated", true);
      ClientServerObject start = _picked.get(0);
      ClientServerObject end = _picked.get(_picked.size() - 1);
      if (!_created.contains(start)) {
        answer.put("StartVertex", start);
      }
      if (!_created.contains(end)) {
        answer.put("EndVertex", end);
      }
      DoubleVector coordinates = new DoubleVector();
      for (ClientServerObject v : _created) {
        coordinates.addAll(v.getDoubleVector("Coordinate"));
      }
      answer.put("PickedCoordinates", coordinates);
      answer.put("PickedLocations", new IntVector(_locations));
    }
    discard();
  }

  /** Forgets the picks of the curve being created; the vertices made for them that no curve uses go. */
  private void discard()
  {
    for (ClientServerObject v : _created) {
      if (group(v, "PatchCurves").isEmpty()) {
        group(_mesh, "PatchVertexManager").remove(v);
      }
    }
    _picked.clear();
    _created.clear();
    _locations.clear();
    _mesh.setValue("TemporaryPatchVertexNames", new StringVector());
  }

  /** Replaces a curve (or none) by new curves through the vertex lists, as one change on the undo stack. */
  private void replace(String name, ClientServerObject curve, List<List<ClientServerObject>> pieces)
  {
    List<ClientServerObject> removed = curve == null ? List.of() : List.of(curve);
    List<ClientServerObject> added = new ArrayList<>();
    for (List<ClientServerObject> piece : pieces) {
      ClientServerObject made = make("star.sweptmesher.PatchCurve", "PatchCurveManager", "PatchCurveName");
      for (ClientServerObject v : piece) {
        group(made, "PatchVertices").addObject(v);
      }
      added.add(made);
    }
    commit(new Change(name, () -> relink(removed, added), () -> relink(added, removed)));
  }

  /** Moves a vertex to a coordinate, as one change on the undo stack. */
  private void move(ClientServerObject vertex, DoubleVector to)
  {
    DoubleVector from = vertex.getDoubleVector("Coordinate");
    commit(new Change("Move Patch Vertex", () -> place(vertex, to), () -> place(vertex, from)));
  }

  /** Puts a vertex at a coordinate. */
  private static void place(ClientServerObject vertex, DoubleVector coordinate)
  {
    vertex.setValue("Coordinate", coordinate);
    vertex.setValue("ProjectedCoordinate", coordinate);
  }

  /** Applies a new change: it is the one to undo, and nothing is left to redo. */
  private void commit(Change change)
  {
    _redo.clear();
    _redo.push(change);
    step(_redo, _undo, true);
  }

  /**
   * Takes the last change of one stack, reapplies or reverts it and puts it on the other; then tells
   * whether the curves close into loops: every vertex that ends a curve ends two or more.
   */
  private void step(Deque<Change> from, Deque<Change> to, boolean apply)
  {
    if (from.isEmpty()) {
      return;
    }
    Change change = from.pop();
    (apply ? change.apply() : change.revert()).run();
    to.push(change);
    int open = 0;
    int closed = 0;
    for (Object v : group(_mesh, "PatchVertexManager").getObjects()) {
      int ends = ends((ClientServerObject) v);
      open += ends == 1 ? 1 : 0;
      closed += ends > 1 ? 1 : 0;
    }
    _mesh.setValue("PatchTopologyCompleteness", open == 0 && closed > 0);
  }

  /** Takes curves out of the mesh and puts others in, with the links of their vertices. */
  private void relink(List<ClientServerObject> out, List<ClientServerObject> in)
  {
    for (ClientServerObject curve : out) {
      link(curve, false);
    }
    for (ClientServerObject curve : in) {
      link(curve, true);
    }
  }

  /**
   * Puts a curve into the mesh, or takes it out: the curve in the mesh's curves and in its vertices'
   * curves, its vertices in the mesh's vertices. A vertex left without curves goes; a vertex that ends
   * none of its curves is a construction point.
   */
  private void link(ClientServerObject curve, boolean in)
  {
    ClientServerObjectManager<Object> vertices = group(_mesh, "PatchVertexManager");
    if (in) {
      group(_mesh, "PatchCurveManager").addObject(curve);
    } else {
      group(_mesh, "PatchCurveManager").remove(curve);
    }
    for (ClientServerObject v : vertices(curve)) {
      ClientServerObjectManager<Object> curves = group(v, "PatchCurves");
      if (in) {
        vertices.addObject(v);
        curves.addObject(curve);
      } else {
        curves.remove(curve);
      }
      if (curves.isEmpty()) {
        vertices.remove(v);
      }
      v.setValue("IsConstructionPoint", !curves.isEmpty() && ends(v) == 0);
    }
  }

  /** How many curve ends are at the vertex (a curve from the vertex back to it counts twice). */
  private static int ends(ClientServerObject vertex)
  {
    int ends = 0;
    for (Object curve : group(vertex, "PatchCurves").getObjects()) {
      List<ClientServerObject> through = vertices((ClientServerObject) curve);
      ends += (through.get(0) == vertex ? 1 : 0) + (through.get(through.size() - 1) == vertex ? 1 : 0);
    }
    return ends;
  }

  /** A new patch vertex at a coordinate in the mesh's vertices. */
  private ClientServerObject vertex(DoubleVector coordinate)
  {
    ClientServerObject vertex = make("star.sweptmesher.PatchVertex", "PatchVertexManager", "PatchVertexName");
    vertex._properties.put("Coordinate", coordinate);
    vertex._properties.put("ProjectedCoordinate", coordinate);
    return vertex;
  }

  /** A new object of a class in one of the mesh's managers, its name under the name property. */
  private ClientServerObject make(String type, String manager, String nameProperty)
  {
    ClientServerObjectManager<Object> owner = group(_mesh, manager);
    Class<? extends ClientServerObject> c = Structure.type(type);
    String name = StandInServer.name(owner, c);
    ClientServerObject made = _mesh.getObjectRegistry().build(c, owner, name);
    made._properties.put(nameProperty, name);
    owner.addObject(made);
    return made;
  }

  /** Splits a curve's vertices at a point: a new vertex there, on the segment nearest it, ends the first part and starts the second. */
  private List<List<ClientServerObject>> split(List<ClientServerObject> vertices, DoubleVector point)
  {
    int nearest = 1;
    double best = Double.MAX_VALUE;
    for (int i = 1; i < vertices.size(); i++) {
      DoubleVector a = vertices.get(i - 1).getDoubleVector("Coordinate");
      DoubleVector b = vertices.get(i).getDoubleVector("Coordinate");
      double detour = distance(a, point) + distance(point, b) - distance(a, b);
      if (detour < best) {
        best = detour;
        nearest = i;
      }
    }
    List<ClientServerObject> through = new ArrayList<>(vertices);
    through.add(nearest, vertex(point));
    return splitAt(through, nearest);
  }

  /** Splits a curve's vertices into parts of even length: one split at a time, each cutting one part off the rest. */
  private List<List<ClientServerObject>> splits(List<ClientServerObject> rest, int splits)
  {
    List<List<ClientServerObject>> parts = new ArrayList<>();
    for (int left = splits; left > 0; left--) {
      List<List<ClientServerObject>> two = split(rest, pointAt(rest, 1.0 / (left + 1)));
      parts.add(two.get(0));
      rest = two.get(1);
    }
    parts.add(rest);
    return parts;
  }

  /** The two parts of a curve's vertices that meet at one of them. */
  private static List<List<ClientServerObject>> splitAt(List<ClientServerObject> vertices, int at)
  {
    return List.of(new ArrayList<>(vertices.subList(0, at + 1)), new ArrayList<>(vertices.subList(at, vertices.size())));
  }

  /** Meshes a curve: its number of divisions and its mesh points, evenly from its start to its end vertex. */
  private static void mesh(ClientServerObject curve, int divisions)
  {
    List<ClientServerObject> through = vertices(curve);
    DoubleVector points = new DoubleVector();
    for (int i = 0; i <= divisions; i++) {
      points.addAll(pointAt(through, (double) i / divisions));
    }
    curve.setValue("NumMeshPoints", divisions);
    curve.setValue("MeshPoints", points);
  }

  /** The point at a fraction of the length of the line through the vertices. */
  private static DoubleVector pointAt(List<ClientServerObject> vertices, double fraction)
  {
    List<DoubleVector> points = new ArrayList<>();
    for (ClientServerObject v : vertices) {
      points.add(v.getDoubleVector("Coordinate"));
    }
    double length = 0;
    for (int i = 1; i < points.size(); i++) {
      length += distance(points.get(i - 1), points.get(i));
    }
    double left = fraction * length;
    int i = 1;
    while (i < points.size() - 1 && left > distance(points.get(i - 1), points.get(i))) {
      left -= distance(points.get(i - 1), points.get(i));
      i++;
    }
    double segment = distance(points.get(i - 1), points.get(i));
    DoubleVector point = new DoubleVector();
    for (int k = 0; k < 3; k++) {
      double a = points.get(i - 1).get(k);
      point.add(segment == 0 ? a : a + (points.get(i).get(k) - a) * left / segment);
    }
    return point;
  }

  /** The distance between two points. */
  private static double distance(DoubleVector a, DoubleVector b)
  {
    double sum = 0;
    for (int k = 0; k < 3; k++) {
      sum += (a.get(k) - b.get(k)) * (a.get(k) - b.get(k));
    }
    return Math.sqrt(sum);
  }

  /** The vertices of a curve, from its start to its end. */
  private static List<ClientServerObject> vertices(ClientServerObject curve)
  {
    List<ClientServerObject> vertices = new ArrayList<>();
    for (Object v : group(curve, "PatchVertices").getObjects()) {
      vertices.add((ClientServerObject) v);
    }
    return vertices;
  }

  /** A named group child of an object. */
  @SuppressWarnings("unchecked")
  private static ClientServerObjectManager<Object> group(ClientServerObject owner, String name)
  {
    return (ClientServerObjectManager<Object>) owner.getClientServerObject(name);
  }
}
