// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.propertysheet.PropertySheetView;
import org.openide.explorer.view.BeanTreeView;

import star.base.neo.NeoErrorManager;
import star.base.neo.ObjectRegistry;
import star.common.CompositePartManager;
import star.common.PartSurface;
import star.common.PartSurfaceGroup;
import star.common.Simulation;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.actions.ActionContext;
import star.coremodule.ui.SimulationView;
import star.meshing.MeshPart;

/**
 * The start: does the host's part of loading the plug-in. It reads a small simulation file (one line a
 * part, "part: surface, surface, ..."), creates the Simulation and opens the host window: the simulation
 * tree with a property sheet for the selected node, and an output pane with the journal and the command log.
 * The nodes selected in its tree are the ones the actions act on.
 */
public final class HostLauncher
{
  private HostLauncher()
  {
  }

  /** Reads a simulation file: its parts (mesh parts) and their surfaces. */
  public static Simulation load(Reader in) throws IOException
  {
    ObjectRegistry registry = new ObjectRegistry();
    Simulation sim = registry.createObject(Simulation.class, null, "Simulation");
    CompositePartManager parts = sim.get(CompositePartManager.class);
    BufferedReader reader = new BufferedReader(in);
    for (String line; (line = reader.readLine()) != null;) {
      line = line.replaceAll("#.*", "").trim();
      if (line.isEmpty()) {
        continue;
      }
      String[] partAndSurfaces = line.split(":", 2);
      MeshPart part = registry.createObject(MeshPart.class, parts, partAndSurfaces[0].trim());
      PartSurfaceGroup surfaces = (PartSurfaceGroup) part.getClientServerObject("PartSurfaces");
      for (String surface : partAndSurfaces[1].split(",")) {
        registry.createObject(PartSurface.class, surfaces, surface.trim());
      }
    }
    return sim;
  }

  /** Starts the host window on the simulation file given, else on the example that ships with it. */
  public static void main(String[] args) throws IOException
  {
    Reader in = args.length > 0 ? Files.newBufferedReader(Paths.get(args[0]), StandardCharsets.UTF_8)
        : new InputStreamReader(HostLauncher.class.getResourceAsStream("example-simulation.txt"), StandardCharsets.UTF_8);
    Simulation sim = load(in);
    NeoErrorManager.getSingleton().showUncaughtErrors(sim::println);
    SwingUtilities.invokeLater(() -> open(sim));
  }

  private static void open(Simulation sim)
  {
    SimulationView view = SimulationProcessNodeManager.getSingleton().getSimulationNode(sim).getSimulationView();
    ExplorerManager manager = view.getExplorerManager();
    manager.addPropertyChangeListener(e -> {
      if (ExplorerManager.PROP_SELECTED_NODES.equals(e.getPropertyName())) {
        ActionContext.setActivatedNodes(manager.getSelectedNodes());
      }
    });
    JTextArea output = new JTextArea(12, 80);
    output.setEditable(false);
    sim.addLogListener(line -> SwingUtilities.invokeLater(() -> output.append(line + "\n")));

    JSplitPane treeAndSheet = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new BeanTreeView(), new PropertySheetView());
    treeAndSheet.setDividerLocation(320);
    Explorer explorer = new Explorer(manager, treeAndSheet);
    explorer.getActionMap().setParent(ActionContext.getActionMap());
    JSplitPane window = new JSplitPane(JSplitPane.VERTICAL_SPLIT, explorer, new JScrollPane(output));
    window.setDividerLocation(420);

    JFrame frame = new JFrame("Simulation");
    frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter()
    {
      public void windowActivated(WindowEvent e)
      {
        ActionContext.setActivatedNodes(manager.getSelectedNodes());
      }
    });
    frame.getContentPane().add(window);
    frame.setPreferredSize(new Dimension(900, 640));
    frame.pack();
    frame.setVisible(true);
  }

  /** The panel whose tree and property sheet show the simulation view's explorer manager. */
  private static final class Explorer extends JPanel implements ExplorerManager.Provider
  {
    private final ExplorerManager _manager;

    Explorer(ExplorerManager manager, Component content)
    {
      super(new BorderLayout());
      _manager = manager;
      add(content);
    }

    public ExplorerManager getExplorerManager()
    {
      return _manager;
    }
  }
}
