// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.ui.treeselector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectManager;

/** A tree of client server objects under a root, by their children; the children lists may be cached. */
public class ClientServerObjectTreeSelectorModel implements SelectorModel
{
  private final ClientServerObject _top;
  private final Map<Object, Collection<Object>> _cache = new HashMap<>();

  public ClientServerObjectTreeSelectorModel(ClientServerObject root)
  {
    _top = root;
  }

  /** The children of an object (the root's when parent is null). */
  public Collection<Object> getChildren(Object parent)
  {
    Object node = parent == null ? _top : parent;
    if (!(node instanceof ClientServerObject)) {
      return new ArrayList<>();
    }
    Collection<Object> children = _cache.get(node);
    if (children == null) {
      children = ((ClientServerObject) node).getChildren();
      if (isChildrenCachingEnabled()) {
        _cache.put(node, children);
      }
    }
    return new ArrayList<>(children);
  }

  /** Managers and the root have children. */
  public boolean getAllowsChildren(Object object)
  {
    return object == _top || object instanceof ClientServerObjectManager;
  }

  /** This model shows client server objects. */
  public boolean handlesObject(Object object)
  {
    return object instanceof ClientServerObject;
  }

  public boolean isChildrenCachingEnabled()
  {
    return true;
  }

  /** Drops the cached children of an object. */
  public void invalidateCachedObject(Object object)
  {
    _cache.remove(object);
  }
}
