// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.objectselector;

import java.util.EventObject;

/** The selection of an ObjectSelector changed. */
public class SelectionEvent extends EventObject
{
  SelectionEvent(ObjectSelector source)
  {
    super(source);
  }
}
