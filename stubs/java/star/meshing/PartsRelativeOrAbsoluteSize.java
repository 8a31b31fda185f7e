// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBeanProperty;

/** A size of a mesh control: one size (property "Size") the user sets on the sheet. */
public class PartsRelativeOrAbsoluteSize extends ClientServerObject
{
  public PartsRelativeOrAbsoluteSize(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The size. */
  @StarBeanProperty(display = "Size", hint = "The size of the mesh control")
  public double getSize()
  {
    return getDouble("Size");
  }

  /** Sets the size. */
  public void setSize(double size)
  {
    set("Size", size);
  }
}
