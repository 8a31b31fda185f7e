// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.util.Collection;
import java.util.Vector;

public class DoubleVector extends Vector<Double>
{
  public DoubleVector()
  {
  }

  public DoubleVector(Collection<? extends Double> values)
  {
    super(values);
  }
}
