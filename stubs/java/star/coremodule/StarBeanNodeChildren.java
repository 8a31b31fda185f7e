// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule;

import java.beans.IntrospectionException;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

/** The children of a StarBeanNode: one node per key of the node's children keys. */
public class StarBeanNodeChildren extends Children.Keys<Object>
{
  StarBeanNodeChildren()
  {
  }

  /** The child node of the given bean, or null when there is none. */
  public StarBeanNode getNode(Object bean)
  {
    if (bean == null) {
      return null;
    }
    for (Node node : getNodes(true)) {
      if (node instanceof StarBeanNode && bean.equals(((StarBeanNode) node).bean())) {
        return (StarBeanNode) node;
      }
    }
    return null;
  }

  @Override
  protected void addNotify()
  {
    setKeys(keys());
  }

  /** Reads the keys again (once the children have been asked for). */
  void refreshKeys()
  {
    if (isInitialized()) {
      setKeys(keys());
    }
  }

  private Set<Object> keys()
  {
    Set<Object> keys = new LinkedHashSet<>();
    Node node = getNode();
    if (node instanceof StarBeanNode) {
      Collection<Object> children = ((StarBeanNode) node).getChildrenKeys();
      if (children != null) {
        for (Object child : children) {
          if (child != null) {
            keys.add(child);
          }
        }
      }
    }
    return keys;
  }

  @Override
  protected Node[] createNodes(Object key)
  {
    try {
      return new Node[] {StarBeanNodeInstantiator.createNodeFor(key)};
    } catch (IntrospectionException e) {
      Logger.getLogger(StarBeanNodeChildren.class.getName()).log(Level.WARNING, "no node for " + key, e);
      return null;
    }
  }
}
