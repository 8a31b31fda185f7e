// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/** A client server object with a name the user sees and can change. */
public class NamedObject extends ClientServerObject
{
  private static final ImageIcon BLANK = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

  public NamedObject(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setPresentationName(String name)
  {
    String old = getPresentationName();
    setName(name);
    fire("PresentationName", old, name);
  }

  /** The icon from getIconResourcePath() when the object names one that exists, else a blank image. */
  public ImageIcon getIcon()
  {
    String path = getIconResourcePath();
    java.net.URL url = path == null ? null : getClass().getResource(path);
    return url == null ? BLANK : new ImageIcon(url);
  }

  /** The class resource of the object's icon; none by default. */
  protected String getIconResourcePath()
  {
    return null;
  }

  /** Copies the settings of another object of the same kind: its properties and its named children's. */
  public void copyProperties(NamedObject source)
  {
    copyFrom(source);
  }

  public void firePropertyChange(String property)
  {
    fire(property, null, null);
  }
}
