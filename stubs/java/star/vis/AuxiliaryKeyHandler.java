// Stand-in of the host program (plain replacement; not the real product).
package star.vis;

import java.awt.event.KeyEvent;

/** A key handler a client installs in a scene. */
public class AuxiliaryKeyHandler
{
  public AuxiliaryKeyHandler()
  {
  }

  /** Handles a key press in the scene; true when handled. */
  public boolean handleKeyPress(KeyEvent e)
  {
    return false;
  }
}
