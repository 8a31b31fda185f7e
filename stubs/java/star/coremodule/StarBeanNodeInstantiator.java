// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule;

import java.beans.IntrospectionException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.Node;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectNode;

/**
 * Makes the tree node of a bean by naming convention: star.sweptmesher.ui.&lt;Bean&gt;Node for the plug-in's
 * beans, else the host's &lt;package&gt;.ui.&lt;Class&gt;Node of the bean's class or its nearest superclass that
 * has one (for example star.meshing.ui.MeshOperationManagerNode, star.base.neo.ui.NamedObjectNode), else a
 * plain node. The node class needs a public constructor taking the bean's class or a supertype.
 */
public class StarBeanNodeInstantiator
{
  private static final String PLUGIN_NODES = "star.sweptmesher.ui.";

  private StarBeanNodeInstantiator()
  {
  }

  public static Node createNode(ClientServerObject object) throws IntrospectionException
  {
    return createNodeFor(object);
  }

  static Node createNodeFor(Object bean) throws IntrospectionException
  {
    Node node = tryNodeClass(PLUGIN_NODES + bean.getClass().getSimpleName() + "Node", bean);
    for (Class<?> c = bean.getClass(); node == null && c != null && c != Object.class; c = c.getSuperclass()) {
      if (!c.getSimpleName().isEmpty()) {
        node = tryNodeClass(c.getPackageName() + ".ui." + c.getSimpleName() + "Node", bean);
      }
    }
    if (node != null) {
      return node;
    }
    if (bean instanceof ClientServerObject) {
      ClientServerObject object = (ClientServerObject) bean;
      return new ClientServerObjectNode(object, object.getParent());
    }
    return new StarBeanNode(bean);
  }

  private static Node tryNodeClass(String name, Object bean) throws IntrospectionException
  {
    Class<?> cls;
    try {
      cls = Class.forName(name, true, StarBeanNodeInstantiator.class.getClassLoader());
    } catch (ClassNotFoundException | LinkageError e) {
      return null;
    }
    if (!Node.class.isAssignableFrom(cls)) {
      return null;
    }
    for (Constructor<?> ctor : cls.getConstructors()) {
      Class<?>[] params = ctor.getParameterTypes();
      if (params.length == 1 && params[0].isInstance(bean)) {
        try {
          return (Node) ctor.newInstance(bean);
        } catch (InvocationTargetException e) {
          Throwable cause = e.getCause();
          if (cause instanceof IntrospectionException) {
            throw (IntrospectionException) cause;
          }
          if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
          }
          if (cause instanceof Error) {
            throw (Error) cause;
          }
          IntrospectionException ie = new IntrospectionException(String.valueOf(cause));
          ie.initCause(cause);
          throw ie;
        } catch (InstantiationException | IllegalAccessException e) {
          return null;
        }
      }
    }
    return null;
  }
}
