// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import star.coremodule.SimulationProcessObject;
import star.locale.annotation.StarDialog;

/**
 * A dialog with the content of getContent(...) and OK / Cancel buttons; OK calls onOk(). Headless nothing
 * is shown (the caller then calls onOk() itself).
 */
public abstract class OkCancelDialog extends BasicDialog
{
  private boolean _okEnabled = true;
  private JButton _ok = null;

  public OkCancelDialog()
  {
  }

  protected abstract Component getContent(SimulationProcessObject spo);

  /** Called when the user presses OK. */
  public void onOk()
  {
  }

  /** Enables or disables the OK button. */
  public void enableApply(boolean enable)
  {
    _okEnabled = enable;
    if (_ok != null) {
      _ok.setEnabled(enable);
    }
  }

  /** Builds the content and, when there is a screen, shows it in a modal dialog. */
  public void show(SimulationProcessObject spo)
  {
    Component content = getContent(spo);
    if (GraphicsEnvironment.isHeadless()) {
      return;
    }
    StarDialog annotation = getClass().getAnnotation(StarDialog.class);
    JDialog dialog = new JDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
        annotation != null ? annotation.title() : "", Dialog.ModalityType.APPLICATION_MODAL);
    _ok = new JButton("OK");
    _ok.setEnabled(_okEnabled);
    _ok.addActionListener(e -> {
      dialog.dispose();
      onOk();
    });
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(e -> dialog.dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(_ok);
    buttons.add(cancel);
    dialog.getContentPane().add(content, BorderLayout.CENTER);
    dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    dialog.getRootPane().setDefaultButton(_ok);
    dialog.pack();
    dialog.setLocationRelativeTo(dialog.getOwner());
    dialog.setVisible(true);
    _ok = null;
  }
}
