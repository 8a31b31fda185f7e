// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.util.Vector;

public class NeoCommandHelper
{
  /** Puts client server objects into command arguments under a name. */
  public static void addClientServerObjectsTo(NeoProperty args, String name, Vector<?> objects)
  {
    args.put(name, new Vector<Object>(objects));
  }
}
