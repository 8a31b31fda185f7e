// Stand-in of the host program (plain replacement; not the real product).
package star.vis;

import javax.swing.SwingUtilities;

/** Runs work on the Swing event dispatch thread. */
public class EdtUtils
{
  private EdtUtils()
  {
  }

  /** Runs the task on the event dispatch thread: now when already on it, else later. */
  public static void invokeLater(Runnable task)
  {
    if (SwingUtilities.isEventDispatchThread()) {
      task.run();
    } else {
      SwingUtilities.invokeLater(task);
    }
  }
}
