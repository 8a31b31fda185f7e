// Stand-in of the host program (plain replacement; not the real product).
package star.vis.ui;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.openide.util.ImageUtilities;

/** The action of a button in a scene panel, with an icon and a key binding on its component. */
public abstract class ButtonAction extends AbstractAction
{
  private static final String ICON_FOLDER = "star/coremodule/icons/";

  private final Component _component;

  public ButtonAction(String name, Component component)
  {
    super(name);
    _component = component;
  }

  /** Uses the host icon of that file name (in star/coremodule/icons/) when it is there. */
  public void addActionIcon(String iconName)
  {
    Image image = ImageUtilities.loadImage(ICON_FOLDER + iconName);
    if (image != null) {
      putValue(SMALL_ICON, new ImageIcon(image));
    }
  }

  /**
   * Binds the key (KeyEvent code and InputEvent modifiers) to this action on the component: while
   * the component's window is focused when inWindow, else while the component has the focus.
   */
  public void addKeyBinding(int keyCode, int modifiers, boolean inWindow)
  {
    KeyStroke key = KeyStroke.getKeyStroke(keyCode, modifiers);
    putValue(ACCELERATOR_KEY, key);
    if (_component instanceof JComponent) {
      JComponent c = (JComponent) _component;
      Object name = getValue(NAME);
      c.getInputMap(inWindow ? JComponent.WHEN_IN_FOCUSED_WINDOW : JComponent.WHEN_FOCUSED).put(key, name);
      c.getActionMap().put(name, this);
    }
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    actionPerformedSpecific(e);
  }

  protected abstract void actionPerformedSpecific(ActionEvent e);
}
