// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * The objects of one simulation, by key, and the one factory that makes them: a client object is
 * built from its class through its (ClientServerObjectKey) constructor, then given the named children
 * and initial properties that the structure file lists for its class.
 */
public class ObjectRegistry
{
  private final Map<String, ClientServerObject> _objects = new HashMap<>();
  private int _nextId = 1;

  public ClientServerObjectKey generateObjectKey(String key)
  {
    return new ClientServerObjectKey(this, key, null, null);
  }

  public ClientServerObject hasObject(ClientServerObjectKey key)
  {
    return key == null ? null : _objects.get(key.getId());
  }

  /** Makes an object under a parent; a manager parent gets it as one of its objects. */
  public <T extends ClientServerObject> T createObject(Class<T> type, ClientServerObject parent, String name)
  {
    T object = build(type, parent, name);
    if (parent instanceof ClientServerObjectManager) {
      ((ClientServerObjectManager<?>) parent).addObject(object);
    }
    return object;
  }

  <T extends ClientServerObject> T build(Class<T> type, ClientServerObject parent, String name)
  {
    String id = type.getSimpleName() + "_" + _nextId++;
    ClientServerObjectKey key = new ClientServerObjectKey(this, id, parent, name);
    T object;
    try {
      object = type.getConstructor(ClientServerObjectKey.class).newInstance(key);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException("Cannot create " + type.getName(), e.getCause());
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + type.getName(), e);
    }
    _objects.put(id, object);
    Structure.complete(object);
    return object;
  }

  /** Registers an object under its key. */
  void register(ClientServerObject object)
  {
    _objects.put(object.getObjectKeyAsString(), object);
  }

  void unregister(ClientServerObject object)
  {
    _objects.remove(object.getObjectKeyAsString());
  }
}
