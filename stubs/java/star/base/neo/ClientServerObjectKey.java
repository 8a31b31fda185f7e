// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

/** The key that identifies a client server object in its simulation's object registry. */
public class ClientServerObjectKey
{
  private final ObjectRegistry _registry;
  private final String _id;
  private final ClientServerObject _parent;
  private final String _name;
  private ClientServerObject _object;

  ClientServerObjectKey(ObjectRegistry registry, String id, ClientServerObject parent, String name)
  {
    _registry = registry;
    _id = id;
    _parent = parent;
    _name = name;
  }

  public ClientServerObject getObject()
  {
    return _object != null ? _object : _registry.hasObject(this);
  }

  void bind(ClientServerObject object)
  {
    _object = object;
  }

  ObjectRegistry getRegistry()
  {
    return _registry;
  }

  String getId()
  {
    return _id;
  }

  ClientServerObject getParent()
  {
    return _parent;
  }

  String getName()
  {
    return _name;
  }

  public String toString()
  {
    return _id;
  }
}
