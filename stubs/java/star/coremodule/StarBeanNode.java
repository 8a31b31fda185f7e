// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;

import org.openide.nodes.BeanNode;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.lookup.Lookups;

import star.base.neo.ClientServerObject;
import star.base.neo.NamedObject;
import star.base.neo.NeoErrorManager;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.base.neo.UserException;
import star.common.ProvidesIcon;
import star.common.Simulation;
import star.coremodule.actions.ActionContext;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;

/**
 * The tree node of a bean: a NetBeans BeanNode with the bean in its lookup. Its property sheet shows the
 * bean's getters annotated with @StarBeanProperty; its children are one node per key of getChildrenKeys().
 * The node of a ClientServerObject follows the object: its children when they change, its name, its
 * properties. Its lookup also holds the host's Delete, Copy and Paste (ActionContext) for its menu.
 */
public class StarBeanNode extends BeanNode<Object>
{
  private static final Image BLANK = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);

  public StarBeanNode(Object bean) throws IntrospectionException
  {
    super(bean, new StarBeanNodeChildren(), Lookups.fixed(bean, ActionContext.getActionMap()));
    String name = displayNameOf(bean);
    setName(name);
    setDisplayName(name);
    StarBean annotation = bean.getClass().getAnnotation(StarBean.class);
    if (annotation != null && !annotation.hint().isEmpty()) {
      setShortDescription(annotation.hint());
    }
    if (bean instanceof ClientServerObject) {
      ClientServerObject object = (ClientServerObject) bean;
      object.getChangedObservable().addObserver(new NeoObserver()
      {
        public void update(NeoSubject subject, Object arg)
        {
          updateChildrenNodes();
        }
      });
      object.addPropertyChangeListener(this::objectChanged);
    }
  }

  /** The bean (for StarBeanNodeChildren and StarBeanNodeInstantiator). */
  Object bean()
  {
    return getBean();
  }

  /** The simulation of the bean, or null when the bean is not an object of a simulation. */
  public Simulation getSimulation()
  {
    Object bean = getBean();
    return bean instanceof ClientServerObject ? ((ClientServerObject) bean).getSimulation() : null;
  }

  public StarBeanNodeChildren getChildrenNodes()
  {
    return (StarBeanNodeChildren) getChildren();
  }

  /** Reads the children keys again and updates the child nodes. */
  public void updateChildrenNodes()
  {
    getChildrenNodes().refreshKeys();
  }

  /** The beans shown as children: the children of a ClientServerObject, else none. */
  protected Collection<Object> getChildrenKeys()
  {
    Object bean = getBean();
    return bean instanceof ClientServerObject ? ((ClientServerObject) bean).getChildren() : new ArrayList<>();
  }

  /** The icon of the bean (NamedObject, ProvidesIcon), else a blank image. */
  protected Image getUndecoratedIcon(int type)
  {
    Object bean = getBean();
    Object icon = null;
    if (bean instanceof NamedObject) {
      icon = ((NamedObject) bean).getIcon();
    } else if (bean instanceof ProvidesIcon) {
      icon = ((ProvidesIcon) bean).getIcon();
    }
    return icon instanceof ImageIcon ? ((ImageIcon) icon).getImage() : BLANK;
  }

  @Override
  public Image getIcon(int type)
  {
    return getUndecoratedIcon(type);
  }

  @Override
  public Image getOpenedIcon(int type)
  {
    return getIcon(type);
  }

  /**
   * The actions are the node's own (createActions), not BeanNode's fixed list. Asked for the node's menu (a
   * right-click on it) while the node is not activated, the node is activated first; else its host actions
   * decide again, so the menu shows what their rules give now.
   */
  @Override
  @SuppressWarnings("deprecation")
  public Action[] getActions(boolean context)
  {
    if (!Arrays.asList(ActionContext.getActivatedNodes()).contains(this)) {
      ActionContext.setActivatedNodes(this);
    } else {
      ActionContext.askActions(getActions());
    }
    return getActions();
  }

  /** Allows or forbids writing the sheet property of the given name. */
  public void setPropertyWriteAllowed(String name, boolean allowed)
  {
    StarProperty property = findProperty(name);
    if (property != null && property._writeAllowed != allowed) {
      property._writeAllowed = allowed;
      firePropertySetsChange(null, null);
    }
  }

  /** The sheet: one property per getter of the bean annotated with @StarBeanProperty. */
  @Override
  protected void createProperties(Object bean, BeanInfo info)
  {
    List<Method> getters = new ArrayList<>();
    for (Method m : bean.getClass().getMethods()) {
      if (m.isAnnotationPresent(StarBeanProperty.class) && m.getParameterCount() == 0
          && m.getReturnType() != void.class && propertyName(m) != null) {
        getters.add(m);
      }
    }
    getters.sort(Comparator.comparingInt((Method m) -> m.getAnnotation(StarBeanProperty.class).index())
        .thenComparing(StarBeanNode::propertyName));
    Sheet.Set set = Sheet.createPropertiesSet();
    for (Method getter : getters) {
      set.put(new StarProperty(bean, getter));
    }
    Sheet sheet = new Sheet();
    sheet.put(set);
    setSheet(sheet);
  }

  private void objectChanged(PropertyChangeEvent e)
  {
    String name = e.getPropertyName();
    if ("Keys".equals(name)) {
      updateChildrenNodes();
    } else if ("PresentationName".equals(name)) {
      setDisplayName(displayNameOf(getBean()));
    } else if (name != null && findProperty(name) != null) {
      firePropertyChange(name, null, null);
    } else if (name != null) {
      // a child's or a server property's change: the sheet reads all its values again
      for (Node.PropertySet set : getPropertySets()) {
        for (Node.Property<?> p : set.getProperties()) {
          firePropertyChange(p.getName(), null, null);
        }
      }
    }
  }

  private StarProperty findProperty(String name)
  {
    for (Node.PropertySet set : getPropertySets()) {
      for (Node.Property<?> p : set.getProperties()) {
        if (p instanceof StarProperty && p.getName().equals(name)) {
          return (StarProperty) p;
        }
      }
    }
    return null;
  }

  /** A NamedObject shows its name; another bean the @StarBean display, else its presentation or class name. */
  private static String displayNameOf(Object bean)
  {
    StarBean annotation = bean.getClass().getAnnotation(StarBean.class);
    String display = annotation == null ? "" : annotation.display();
    String name = bean instanceof ClientServerObject ? ((ClientServerObject) bean).getPresentationName() : null;
    if (name != null && !name.isEmpty() && (bean instanceof NamedObject || display.isEmpty())) {
      return name;
    }
    return display.isEmpty() ? bean.getClass().getSimpleName() : display;
  }

  private static String propertyName(Method getter)
  {
    String n = getter.getName();
    if (n.startsWith("get") && n.length() > 3) {
      return n.substring(3);
    }
    if (n.startsWith("is") && n.length() > 2) {
      return n.substring(2);
    }
    return null;
  }

  /** A sheet property read by its getter and written by its setter, when there is one. */
  private static final class StarProperty extends Node.Property<Object>
  {
    private final Object _bean;
    private final Method _getter;
    private final Method _setter;
    private final Class<?> _editor;
    private boolean _writeAllowed = true;

    @SuppressWarnings("unchecked")
    StarProperty(Object bean, Method getter)
    {
      super((Class<Object>) getter.getReturnType());
      StarBeanProperty annotation = getter.getAnnotation(StarBeanProperty.class);
      _bean = bean;
      _getter = getter;
      _setter = annotation.readOnly() ? null : setterOf(bean.getClass(), getter);
      _editor = annotation.editor();
      setName(propertyName(getter));
      setDisplayName(annotation.display().isEmpty() ? getName() : annotation.display());
      setShortDescription(annotation.hint());
      // a custom editor's value is written on OK of its dialog, not at each change
      setValue("changeImmediate", Boolean.FALSE);
    }

    private static Method setterOf(Class<?> cls, Method getter)
    {
      Method found = null;
      for (Method m : cls.getMethods()) {
        if (m.getName().equals("set" + propertyName(getter)) && m.getParameterCount() == 1
            && m.getParameterTypes()[0].isAssignableFrom(getter.getReturnType())) {
          if (m.getParameterTypes()[0] == getter.getReturnType()) {
            return m;
          }
          found = m;
        }
      }
      return found;
    }

    public boolean canRead()
    {
      return true;
    }

    public Object getValue() throws IllegalAccessException, InvocationTargetException
    {
      return _getter.invoke(_bean);
    }

    public boolean canWrite()
    {
      return _setter != null && _writeAllowed;
    }

    /** Writes the value; a value the setter refuses is shown to the user by the error manager. */
    public void setValue(Object value) throws IllegalAccessException, InvocationTargetException
    {
      if (!canWrite()) {
        throw new IllegalAccessException(getName() + " is read only");
      }
      try {
        _setter.invoke(_bean, value);
      } catch (InvocationTargetException e) {
        if (!(e.getCause() instanceof UserException)) {
          throw e;
        }
        NeoErrorManager.getSingleton().notify((UserException) e.getCause());
      }
    }

    public PropertyEditor getPropertyEditor()
    {
      if (_editor != Object.class && PropertyEditor.class.isAssignableFrom(_editor)) {
        try {
          return (PropertyEditor) _editor.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
          // fall back to the default editor
        }
      }
      return super.getPropertyEditor();
    }
  }
}
