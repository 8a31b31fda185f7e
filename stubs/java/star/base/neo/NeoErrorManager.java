// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/** Shows errors meant for the user: a message box in the window, kept in a list headless. */
public class NeoErrorManager
{
  private static final NeoErrorManager SINGLETON = new NeoErrorManager();

  private final List<String> _messages = new ArrayList<>();

  public static NeoErrorManager getSingleton()
  {
    return SINGLETON;
  }

  public void notify(UserException e)
  {
    _messages.add(e.getMessage());
    if (!GraphicsEnvironment.isHeadless()) {
      JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  /** The messages shown so far (the start and tests read them). */
  public List<String> getMessages()
  {
    return _messages;
  }
}
