// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.vis.SceneManager;

/**
 * The simulation: the root object. Its named children (the parts, the mesh operations, the scenes)
 * come from the structure file. It keeps the journal (macro lines), the command log and the output.
 */
public class Simulation extends ClientServerObject
{
  private final List<Consumer<String>> _logListeners = new ArrayList<>();
  private final List<String> _journal = new Log("journal: ");
  private final List<String> _commands = new Log("command: ");
  private final List<String> _output = new Log("");
  private final UnitsManager _units = new UnitsManager();
  private final SimulationServer _server = new SimulationServer();
  private CoordinateSystemManager _coordinateSystems;

  public Simulation(ClientServerObjectKey key)
  {
    super(key);
  }

  public void println(String text)
  {
    _output.add(text);
  }

  public SceneManager getSceneManager()
  {
    return (SceneManager) getClientServerObject("SceneManager");
  }

  public CoordinateSystemManager getCoordinateSystemManager()
  {
    if (_coordinateSystems == null) {
      _coordinateSystems = new CoordinateSystemManager(
          getObjectRegistry().createObject(CartesianCoordinateSystem.class, this, "Laboratory"));
    }
    return _coordinateSystems;
  }

  public UnitsManager getUnitsManager()
  {
    return _units;
  }

  public SimulationServer getServer()
  {
    return _server;
  }

  /** The named child of the given class (a manager of the simulation). */
  public <T> T get(Class<T> type)
  {
    for (Object child : getChildren()) {
      if (type.isInstance(child)) {
        return type.cast(child);
      }
    }
    return null;
  }

  public String journalChild(ClientServerObject child)
  {
    return "simulation.get(" + child.getClass().getSimpleName() + ".class)";
  }

  /** The macro lines journalled so far. */
  public List<String> getJournal()
  {
    return _journal;
  }

  /** The server commands sent so far, with their arguments. */
  public List<String> getCommandLog()
  {
    return _commands;
  }

  /** The text printed to the output so far. */
  public List<String> getOutput()
  {
    return _output;
  }

  /** Listens to every new journal line, command and output line. */
  public void addLogListener(Consumer<String> listener)
  {
    _logListeners.add(listener);
  }

  private class Log extends ArrayList<String>
  {
    private final String _prefix;

    Log(String prefix)
    {
      _prefix = prefix;
    }

    public boolean add(String line)
    {
      super.add(line);
      for (Consumer<String> l : new ArrayList<>(_logListeners)) {
        l.accept(_prefix + line);
      }
      return true;
    }
  }
}
