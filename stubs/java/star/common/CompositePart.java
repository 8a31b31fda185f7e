// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import star.base.neo.ClientServerObjectKey;

public class CompositePart extends GeometryPart
{
  public CompositePart(ClientServerObjectKey key)
  {
    super(key);
  }

  public CompositePartManager getChildParts()
  {
    return (CompositePartManager) getClientServerObject("ChildParts");
  }
}
