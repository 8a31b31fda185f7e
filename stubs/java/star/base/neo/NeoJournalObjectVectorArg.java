// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/** A collection of objects as a journal argument. */
public class NeoJournalObjectVectorArg implements NeoJournableArgument
{
  private final List<Object> _objects;

  public NeoJournalObjectVectorArg(Collection<?> objects)
  {
    _objects = new ArrayList<>(objects);
  }

  public String toString()
  {
    return "new NeoObjectVector(new Object[] {"
        + _objects.stream().map(ClientServerObject::journalArgument).collect(Collectors.joining(", ")) + "})";
  }
}
