// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.actions;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

import org.openide.explorer.propertysheet.PropertySheet;
import org.openide.nodes.Node;

/** The host's "Edit..." action: opens the customizer of the selected node, a dialog holding its property sheet. */
public class SimulationCustomizeAction extends HostAction
{
  public SimulationCustomizeAction()
  {
  }

  /** Builds the customizer of the first selected node and, when there is a screen, shows it. */
  public void performAction()
  {
    Node node = lookupObject(Node.class);
    PropertySheet sheet = new PropertySheet();
    sheet.setNodes(new Node[] {node});
    sheet.setPreferredSize(new Dimension(420, 240));
    if (GraphicsEnvironment.isHeadless()) {
      return;
    }
    JDialog dialog = new JDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
        node.getDisplayName(), Dialog.ModalityType.MODELESS);
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    dialog.getContentPane().add(sheet);
    dialog.pack();
    dialog.setLocationRelativeTo(dialog.getOwner());
    dialog.setVisible(true);
  }
}
