// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.util.Vector;

public class StringVector extends Vector<String>
{
  public StringVector()
  {
  }
}
