// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/** Named values: command arguments and answers, and the property store of a client server object. */
public class NeoProperty
{
  private final Map<String, Object> _values = new LinkedHashMap<>();

  public NeoProperty()
  {
  }

  public void put(String name, Object value)
  {
    _values.put(name, value);
  }

  public boolean containsKey(String name)
  {
    return _values.containsKey(name);
  }

  public boolean getBoolean(String name)
  {
    Object v = _values.get(name);
    return v instanceof Boolean ? (Boolean) v : v instanceof Number && ((Number) v).intValue() != 0;
  }

  public int getInt(String name)
  {
    Object v = _values.get(name);
    return v instanceof Number ? ((Number) v).intValue() : 0;
  }

  public String getString(String name)
  {
    Object v = _values.get(name);
    return v == null ? null : v.toString();
  }

  public DoubleVector getDoubleVector(String name)
  {
    Object v = _values.get(name);
    if (v == null || v instanceof DoubleVector) {
      return (DoubleVector) v;
    }
    DoubleVector d = new DoubleVector();
    for (Object o : (Collection<?>) v) {
      d.add(((Number) o).doubleValue());
    }
    return d;
  }

  public IntVector getIntVector(String name)
  {
    Object v = _values.get(name);
    if (v == null || v instanceof IntVector) {
      return (IntVector) v;
    }
    IntVector d = new IntVector();
    for (Object o : (Collection<?>) v) {
      d.add(((Number) o).intValue());
    }
    return d;
  }

  public Vector getVector(String name)
  {
    Object v = _values.get(name);
    if (v == null || v instanceof Vector) {
      return (Vector) v;
    }
    return v instanceof Collection ? new Vector<Object>((Collection<?>) v) : new Vector<Object>(List.of(v));
  }

  public ClientServerObjectKey getObjectKey(String name, ObjectRegistry registry)
  {
    return key(_values.get(name), registry);
  }

  public List<ClientServerObjectKey> getObjectKeyVector(String name, ObjectRegistry registry)
  {
    List<ClientServerObjectKey> keys = new ArrayList<>();
    for (Object o : objects(name)) {
      keys.add(key(o, registry));
    }
    return keys;
  }

  public Vector getObjectVector(String name, ObjectRegistry registry)
  {
    Vector<Object> result = new Vector<>();
    for (Object o : objects(name)) {
      result.add(key(o, registry).getObject());
    }
    return result;
  }

  Object get(String name)
  {
    return _values.get(name);
  }

  Map<String, Object> values()
  {
    return _values;
  }

  /** The objects held under a name: a collection's items, or the single value. */
  List<Object> objects(String name)
  {
    Object v = _values.get(name);
    if (v == null) {
      return new ArrayList<>();
    }
    return v instanceof Collection ? new ArrayList<>((Collection<?>) v) : new ArrayList<>(List.of(v));
  }

  private static ClientServerObjectKey key(Object v, ObjectRegistry registry)
  {
    if (v instanceof ClientServerObject) {
      return ((ClientServerObject) v).getKey();
    }
    if (v instanceof ClientServerObjectKey) {
      return (ClientServerObjectKey) v;
    }
    return v == null ? null : registry.generateObjectKey(v.toString());
  }

  public String toString()
  {
    StringBuilder s = new StringBuilder("{");
    for (Map.Entry<String, Object> e : _values.entrySet()) {
      if (s.length() > 1) {
        s.append(", ");
      }
      s.append(e.getKey()).append('=').append(text(e.getValue()));
    }
    return s.append('}').toString();
  }

  private static String text(Object v)
  {
    if (v instanceof ClientServerObject) {
      return ((ClientServerObject) v).getPresentationName();
    }
    if (v instanceof Collection) {
      List<String> items = new ArrayList<>();
      for (Object o : (Collection<?>) v) {
        items.add(text(o));
      }
      return items.toString();
    }
    return String.valueOf(v);
  }
}
