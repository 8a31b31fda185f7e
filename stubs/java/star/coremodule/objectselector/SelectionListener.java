// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.objectselector;

import java.util.EventListener;

/** Listens to the selection of an ObjectSelector. */
public interface SelectionListener extends EventListener
{
  void selectionChanged(SelectionEvent e);
}
