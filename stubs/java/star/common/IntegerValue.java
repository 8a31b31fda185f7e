// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** An integer given by a definition (an expression; the stand-in takes a number). */
public class IntegerValue extends ClientServerObject
{
  public IntegerValue(ClientServerObjectKey key)
  {
    super(key);
  }

  public String getDefinition()
  {
    return String.valueOf(getInt("Value"));
  }

  public void setDefinition(String definition)
  {
    set("Value", Integer.parseInt(definition.trim()));
  }

  public void setValue(int value)
  {
    set("Value", value);
  }

  /** The object that holds the value. */
  public ClientServerObject getQuantity()
  {
    return this;
  }
}
