package star.sweptmesher;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.openide.nodes.Node;

import star.common.CompositePartManager;
import star.common.GeometryPart;
import star.common.PartSurface;
import star.common.Simulation;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.HostLauncher;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.ActionContext;
import star.meshing.MeshOperationManager;

/**
 * A simulation of two parts with three surfaces each, read as the start reads its file, and the
 * selection of tree nodes with which the host starts the plug-in's actions.
 */
public class Fixture
{
  public final Simulation sim;

  public Fixture()
  {
    try {
      // One line per part: the part name, a colon, then its surfaces separated by commas.
      sim = HostLauncher.load(new StringReader("Pipe: Pipe Inlet, Pipe Outlet, Pipe Wall\n"
          + "Elbow: Elbow Inlet, Elbow Outlet, Elbow Wall\n"));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public GeometryPart part(String name)
  {
    return (GeometryPart) sim.get(CompositePartManager.class).getObject(name);
  }

  public PartSurface surface(String name)
  {
    // Returns the first surface of that name over all parts, since surface names are looked up
    // without their part. An unknown name throws rather than returning null.
    for (GeometryPart p : sim.get(CompositePartManager.class).getParts()) {
      for (PartSurface s : p.getPartSurfaces()) {
        if (s.getPresentationName().equals(name)) {
          return s;
        }
      }
    }
    throw new IllegalArgumentException(name);
  }

  /** The operation's part collection of the given name. */
  public static DirectedMeshPartCollection pc(DirectedMeshOperation op, String name)
  {
    return (DirectedMeshPartCollection) op.getPartCollectionManager().getObject(name);
  }

  /** A new operation on the parts, made by the host as the plug-in's "Directed Mesh" dialog asks it. */
  public DirectedMeshOperation operation(String... parts)
  {
    // With no names the operation is made on an empty part list.
    ArrayList<GeometryPart> list = new ArrayList<>();
    for (String p : parts) {
      list.add(part(p));
    }
    return (DirectedMeshOperation) sim.get(MeshOperationManager.class).createDirectedMeshOperation(list);
  }

  public SimulationProcessObject spo()
  {
    return SimulationProcessNodeManager.getSingleton().getSimulationNode(sim).getSimulationProcessObject();
  }

  /** The root of the host window's simulation tree. */
  public Node root()
  {
    return SimulationProcessNodeManager.getSingleton().getSimulationNode(sim).getSimulationView()
        .getExplorerManager().getRootContext();
  }

  /** Selects the nodes of the beans in the simulation tree, as the user does before an action. */
  public Node[] select(Object... beans)
  {
    return selectIn(root(), beans);
  }

  /** Selects the nodes of the beans in the tree under the root (e.g. the editor tree). */
  public static Node[] selectIn(Node root, Object... beans)
  {
    List<Node> nodes = new ArrayList<>();
    for (Object bean : beans) {
      Node node = find(root, bean);
      if (node == null) {
        throw new IllegalArgumentException("no node for " + bean);
      }
      nodes.add(node);
    }
    // what the event thread still has to do (a tree selection, a node selected after a paste) is done first
    try {
      // invokeAndWait throws when called on the event thread, so this must run off it.
      SwingUtilities.invokeAndWait(() -> { });
    } catch (InterruptedException | InvocationTargetException e) {
      throw new IllegalStateException(e);
    }
    // Nodes are activated only after every bean was found, so an unknown bean leaves the previous
    // selection in place.
    ActionContext.setActivatedNodes(nodes.toArray(new Node[0]));
    return nodes.toArray(new Node[0]);
  }

  /** The node of the bean in the tree under the root, or null. */
  public static Node find(Node root, Object bean)
  {
    // Matches by identity of the bean in the node's lookup, depth first. The first match wins.
    if (root.getLookup().lookup(Object.class) == bean) {
      return root;
    }
    // true asks for the full child list, so children not yet built are created and searched too.
    for (Node child : root.getChildren().getNodes(true)) {
      Node found = find(child, bean);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  public String lastJournal()
  {
    List<String> j = sim.getJournal();
    // Returns null rather than throwing when nothing has been journalled.
    return j.isEmpty() ? null : j.get(j.size() - 1);
  }

  public String lastCommand()
  {
    List<String> c = sim.getCommandLog();
    return c.isEmpty() ? null : c.get(c.size() - 1);
  }

  public List<String> journal()
  {
    return sim.getJournal();
  }

  public List<String> commands()
  {
    return sim.getCommandLog();
  }

  public static <T> List<T> list(T... items)
  {
    // Copied so the list can grow or shrink, which Arrays.asList alone does not allow.
    return new ArrayList<>(Arrays.asList(items));
  }
}
