// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.actions;

import java.io.IOException;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.openide.nodes.Node;
import org.openide.util.datatransfer.NewType;

import star.base.neo.NeoException;

/**
 * The host's "New" action: its menu lists the new types of the selected node, and each item creates one;
 * performAction() creates the first.
 */
public class NewObjectAction extends HostAction
{
  public NewObjectAction()
  {
  }

  /** Runs the first NewType of the first selected node. */
  public void performAction()
  {
    NewType[] types = newTypes();
    if (types.length > 0) {
      create(types[0]);
    }
  }

  /** The menu: one item per new type of the selected node. */
  public JMenuItem getPopupPresenter()
  {
    JMenu menu = new JMenu(getName());
    for (NewType type : newTypes()) {
      JMenuItem item = new JMenuItem(type.getName());
      item.addActionListener(e -> create(type));
      menu.add(item);
    }
    return menu;
  }

  private static NewType[] newTypes()
  {
    Node[] nodes = ActionContext.getActivatedNodes();
    return nodes.length == 0 ? new NewType[0] : nodes[0].getNewTypes();
  }

  private static void create(NewType type)
  {
    try {
      type.create();
    } catch (IOException e) {
      throw new NeoException(e);
    }
  }
}
