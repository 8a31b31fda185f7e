// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.actions;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.datatransfer.NewType;

import star.base.neo.NeoException;

/** The host's "New" action: creates the first new type of the selected node. */
public class NewObjectAction extends CallableSystemAction
{
  public NewObjectAction()
  {
  }

  public String getName()
  {
    return ActionContext.nameOf(getClass());
  }

  public HelpCtx getHelpCtx()
  {
    return HelpCtx.DEFAULT_HELP;
  }

  /** Runs performAction() at once, on the calling thread. */
  protected boolean asynchronous()
  {
    return false;
  }

  /** Runs the first NewType of the first selected node. */
  public void performAction()
  {
    Node[] nodes = ActionContext.getActivatedNodes();
    NewType[] types = nodes.length == 0 ? new NewType[0] : nodes[0].getNewTypes();
    if (types.length > 0) {
      try {
        types[0].create();
      } catch (java.io.IOException e) {
        throw new NeoException(e);
      }
    }
  }
}
