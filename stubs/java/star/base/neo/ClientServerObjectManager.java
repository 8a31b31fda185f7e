// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

/** A client server object that holds a list of objects. */
public class ClientServerObjectManager<T> extends ClientServerObject
{
  private final List<T> _objects = new ArrayList<>();

  public ClientServerObjectManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public Collection<T> getObjects()
  {
    return new Vector<>(_objects);
  }

  public <X> Vector<X> getObjectsOf(Class<X> type)
  {
    Vector<X> result = new Vector<>();
    for (T o : _objects) {
      if (type.isInstance(o)) {
        result.add(type.cast(o));
      }
    }
    return result;
  }

  public ClientServerObject getObject(String name)
  {
    return hasObject(name);
  }

  public ClientServerObject hasObject(String name)
  {
    for (T o : _objects) {
      if (o instanceof ClientServerObject && name.equals(((ClientServerObject) o).getPresentationName())) {
        return (ClientServerObject) o;
      }
    }
    return null;
  }

  public boolean isEmpty()
  {
    return _objects.isEmpty();
  }

  /** A managed object is one of this manager's children. */
  public Collection<Object> getChildren()
  {
    return new ArrayList<>(_objects);
  }

  public Class<? extends ClientServerObject> getManagedType()
  {
    return ClientServerObject.class;
  }

  /** Adds an object to this manager; an object this manager owns that was removed comes back. */
  @SuppressWarnings("unchecked")
  public void addObject(ClientServerObject object)
  {
    if (!_objects.contains(object)) {
      _objects.add((T) object);
      if (object.getParent() == this) {
        object.connect();
      }
      changed();
    }
  }

  /** Removes an object; an object this manager owns is deleted. */
  public void remove(T object)
  {
    if (_objects.remove(object)) {
      ClientServerObject o = (ClientServerObject) object;
      if (o.getParent() == this) {
        o.disconnect();
      }
      changed();
    }
  }

  /** Takes the settings and the objects of another manager: copies of the objects it owns, else the same. */
  @Override
  void copyFrom(ClientServerObject source)
  {
    super.copyFrom(source);
    for (Object o : ((ClientServerObjectManager<?>) source).getObjects()) {
      ClientServerObject object = (ClientServerObject) o;
      if (object.getParent() == source) {
        getObjectRegistry().createObject(object.getClass(), this, object.getPresentationName()).copyFrom(object);
      } else {
        addObject(object);
      }
    }
  }

  /** Tells the listeners that the objects changed: property "Keys", the host's name of a manager's members. */
  void changed()
  {
    fire("Keys", null, getObjects());
    getChangedObservable().notifyObservers();
  }

  public String formatDisplayNameForCopy(NamedObject object)
  {
    String name = "Copy of " + object.getPresentationName();
    String candidate = name;
    for (int i = 2; hasObject(candidate) != null; i++) {
      candidate = name + " " + i;
    }
    return candidate;
  }

  /** Journals a call that creates an object: the macro line assigns the created object. */
  public void methodToJournal(String method, ClientServerObject created, Class<?> type)
  {
    String variable = Character.toLowerCase(type.getSimpleName().charAt(0)) + type.getSimpleName().substring(1);
    journal(type.getSimpleName() + " " + variable + " = " + asJournalSymbol() + "." + method + "();");
  }
}
