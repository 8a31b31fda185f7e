// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.util.Vector;
import java.util.stream.Collectors;

/** A vector of doubles as a journal argument. */
public class DoubleVectorArg implements NeoJournableArgument
{
  private final Vector<Double> _values;

  public DoubleVectorArg(Vector<Double> values)
  {
    _values = new Vector<>(values);
  }

  public String toString()
  {
    return "new DoubleVector(new double[] {"
        + _values.stream().map(String::valueOf).collect(Collectors.joining(", ")) + "})";
  }
}
