// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class StringVectorArg implements NeoJournableArgument
{
  private final List<String> _values;

  public StringVectorArg(List<String> values)
  {
    _values = new ArrayList<>(values);
  }

  public String toString()
  {
    return "new StringVector(new String[] {"
        + _values.stream().map(s -> "\"" + s + "\"").collect(Collectors.joining(", ")) + "})";
  }
}
