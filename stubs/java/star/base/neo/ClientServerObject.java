// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

import star.common.Simulation;

/**
 * The client side of an object of the host's server. It keeps what the server would keep: a property
 * store, its parent, its named children, its presentation name and its key. Commands go to the
 * stand-in server; journalled calls become macro lines in the simulation's journal.
 */
public class ClientServerObject implements CsoKeyProvider, NeoJournableArgument
{
  private final ClientServerObjectKey _key;
  private final ClientServerObject _parent;
  private String _name;
  private boolean _connected = true;
  final NeoProperty _properties = new NeoProperty();
  final Map<String, ClientServerObject> _children = new LinkedHashMap<>();
  final List<String> _hiddenChildren = new ArrayList<>();
  private final PropertyChangeSupport _listeners = new PropertyChangeSupport(this);
  private final NeoSubject _changed = new NeoSubject();

  public ClientServerObject(ClientServerObjectKey key)
  {
    _key = key;
    _parent = key.getParent();
    _name = key.getName();
    key.bind(this);
  }

  ClientServerObjectKey getKey()
  {
    return _key;
  }

  public ObjectRegistry getObjectRegistry()
  {
    return _key.getRegistry();
  }

  public String getObjectKeyAsString()
  {
    return _key.getId();
  }

  public ClientServerObject getParent()
  {
    return _parent;
  }

  public String getPresentationName()
  {
    return _name;
  }

  void setName(String name)
  {
    _name = name;
  }

  public Simulation getSimulation()
  {
    ClientServerObject root = this;
    while (root._parent != null) {
      root = root._parent;
    }
    return root instanceof Simulation ? (Simulation) root : null;
  }

  public boolean isConnected()
  {
    return _connected;
  }

  void disconnect()
  {
    _connected = false;
    getObjectRegistry().unregister(this);
  }

  /** Connects the object again: its key finds it once more. */
  void connect()
  {
    _connected = true;
    getObjectRegistry().register(this);
  }

  public ClientServerObject getClientServerObject(String name)
  {
    return _children.get(name);
  }

  /** The children shown in the tree: the named children that are not hidden. */
  public Collection<Object> getChildren()
  {
    Collection<Object> children = new ArrayList<>();
    for (Map.Entry<String, ClientServerObject> e : _children.entrySet()) {
      if (!_hiddenChildren.contains(e.getKey())) {
        children.add(e.getValue());
      }
    }
    return children;
  }

  public NeoSubject getChangedObservable()
  {
    return _changed;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    _listeners.addPropertyChangeListener(listener);
  }

  void fire(String property, Object oldValue, Object newValue)
  {
    _listeners.firePropertyChange(property, oldValue, newValue);
  }

  // ---- properties

  public boolean getBoolean(String name)
  {
    return _properties.getBoolean(name);
  }

  public int getInt(String name)
  {
    return _properties.getInt(name);
  }

  public double getDouble(String name)
  {
    Object v = _properties.get(name);
    return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
  }

  public String getString(String name)
  {
    return _properties.getString(name);
  }

  public DoubleVector getDoubleVector(String name)
  {
    return _properties.getDoubleVector(name);
  }

  public IntVector getIntVector(String name)
  {
    return _properties.getIntVector(name);
  }

  public Vector getVector(String name)
  {
    return _properties.getVector(name);
  }

  public <E extends Enum<E>> E getEnum(String name, Class<E> type)
  {
    Object v = _properties.get(name);
    for (E e : type.getEnumConstants()) {
      if (e == v || e.name().equals(v)
          || (v instanceof Integer && (e instanceof SerializableEnum ? ((SerializableEnum) e).getValue() : e.ordinal()) == (Integer) v)) {
        return e;
      }
    }
    return type.getEnumConstants()[0];
  }

  public void set(String name, boolean value)
  {
    setValue(name, value);
  }

  public void set(String name, int value)
  {
    setValue(name, value);
  }

  public void set(String name, double value)
  {
    setValue(name, value);
  }

  public void set(String name, DoubleVector value)
  {
    setValue(name, value);
  }

  public void set(String name, SerializableEnum value)
  {
    setValue(name, value);
  }

  public void setSilently(String name, double value)
  {
    _properties.put(name, value);
  }

  public void setSilently(String name, StringVector value)
  {
    _properties.put(name, value);
  }

  void setValue(String name, Object value)
  {
    Object old = _properties.get(name);
    _properties.put(name, value);
    fire(name, old, value);
  }

  /** Takes the settings of another object of the same kind: its properties, then each named child's. */
  void copyFrom(ClientServerObject source)
  {
    for (Map.Entry<String, Object> e : source._properties.values().entrySet()) {
      setValue(e.getKey(), e.getValue());
    }
    for (Map.Entry<String, ClientServerObject> e : source._children.entrySet()) {
      _children.get(e.getKey()).copyFrom(e.getValue());
    }
  }

  // ---- server commands

  public NeoProperty execute(String command)
  {
    return execute(command, new NeoProperty());
  }

  public NeoProperty execute(String command, NeoProperty args)
  {
    return StandInServer.execute(this, command, args);
  }

  public NeoProperty executeAndWait(String command)
  {
    return executeAndWait(command, new NeoProperty());
  }

  public NeoProperty executeAndWait(String command, NeoProperty args)
  {
    return StandInServer.execute(this, command, args);
  }

  // ---- journal

  public String asJournalSymbol()
  {
    return _parent == null ? "simulation" : _parent.journalChild(this);
  }

  public String journalChild(ClientServerObject child)
  {
    for (Map.Entry<String, ClientServerObject> e : _children.entrySet()) {
      if (e.getValue() == child) {
        return asJournalSymbol() + ".get" + e.getKey() + "()";
      }
    }
    return "((" + child.getClass().getSimpleName() + ") " + asJournalSymbol() + ".getObject(\""
        + child.getPresentationName() + "\"))";
  }

  public void methodToJournal(String method)
  {
    methodToJournal(method, new NeoJournableArgument[0]);
  }

  public void methodToJournal(String method, NeoJournableArgument[] args)
  {
    List<String> texts = new ArrayList<>();
    for (NeoJournableArgument a : args) {
      texts.add(journalArgument(a));
    }
    journal(asJournalSymbol() + "." + method + "(" + String.join(", ", texts) + ");");
  }

  void journal(String line)
  {
    Simulation sim = getSimulation();
    if (sim != null) {
      sim.getJournal().add(line);
    }
  }

  static String journalArgument(Object argument)
  {
    if (argument instanceof ClientServerObject) {
      return ((ClientServerObject) argument).asJournalSymbol();
    }
    return argument instanceof String ? "\"" + argument + "\"" : String.valueOf(argument);
  }

  public String toString()
  {
    return getPresentationName();
  }

  static String names(Collection<?> objects)
  {
    return objects.stream().map(String::valueOf).collect(Collectors.joining(", "));
  }
}
