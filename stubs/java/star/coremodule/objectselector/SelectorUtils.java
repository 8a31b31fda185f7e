// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.objectselector;

import java.util.ArrayList;
import java.util.List;

import star.common.Simulation;

/** Helpers for what a selector returns. */
public class SelectorUtils
{
  private SelectorUtils()
  {
  }

  /** The client objects of the selected objects: in the stand-in they already are client objects. */
  @SuppressWarnings("unchecked")
  public static <T> List<T> createObjects(Simulation sim, List<?> selected)
  {
    return new ArrayList<>((List<T>) selected);
  }
}
