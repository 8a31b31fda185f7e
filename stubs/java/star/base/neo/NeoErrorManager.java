// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JOptionPane;

/** Shows errors meant for the user: a message box in the window (and a line of the output), kept in a list headless. */
public class NeoErrorManager
{
  private static final NeoErrorManager SINGLETON = new NeoErrorManager();

  private final List<String> _messages = new ArrayList<>();
  private Consumer<String> _output = message -> { };

  public static NeoErrorManager getSingleton()
  {
    return SINGLETON;
  }

  public void notify(UserException e)
  {
    _messages.add(e.getMessage());
    _output.accept(e.getMessage());
    if (!GraphicsEnvironment.isHeadless()) {
      JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Writes the messages to the output too (the start's output pane), and shows the user errors that reach a
   * thread uncaught (thrown by a panel's listener or an action on the event thread); other errors are printed.
   */
  public void showUncaughtErrors(Consumer<String> output)
  {
    _output = output;
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
      if (e instanceof UserException) {
        notify((UserException) e);
      } else {
        e.printStackTrace();
      }
    });
  }

  /** The messages shown so far (the start and tests read them). */
  public List<String> getMessages()
  {
    return _messages;
  }
}
