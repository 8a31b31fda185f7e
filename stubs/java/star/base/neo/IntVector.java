// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.util.Collection;
import java.util.Vector;

public class IntVector extends Vector<Integer>
{
  public IntVector()
  {
  }

  public IntVector(Collection<? extends Integer> values)
  {
    super(values);
  }
}
