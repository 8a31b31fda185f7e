// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo.ui;

import java.awt.Image;
import java.beans.IntrospectionException;

import star.base.neo.NamedObject;

/** The tree node of a named object; its icon is the object's icon with the node's decoration. */
public class NamedObjectNode extends ClientServerObjectNode
{
  public NamedObjectNode(NamedObject object) throws IntrospectionException
  {
    this(object, object);
  }

  public NamedObjectNode(NamedObject object, NamedObject parent) throws IntrospectionException
  {
    super(object, parent);
  }

  @Override
  public Image getIcon(int type)
  {
    return applyIconDecoration(getUndecoratedIcon(type));
  }

  /** Decorates the undecorated icon (badges); none by default. */
  protected Image applyIconDecoration(Image image)
  {
    return image;
  }
}
