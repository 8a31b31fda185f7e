// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo.ui;

import java.beans.IntrospectionException;

import star.base.neo.ClientServerObject;
import star.coremodule.StarBeanNode;

/** The tree node of a client server object; its children are the object's children. */
public class ClientServerObjectNode extends StarBeanNode
{
  /**
   * The node of the object; parent is the object it belongs to (the stand-in does not use it: the node
   * follows the object itself).
   */
  public ClientServerObjectNode(ClientServerObject object, ClientServerObject parent) throws IntrospectionException
  {
    super(object);
  }

  /** Whether the given object may be pasted into this node's object (not by default). */
  protected boolean canPaste(ClientServerObject other)
  {
    return false;
  }

  /** Whether the tree expands this node when it appears (not by default). */
  public boolean autoExpand()
  {
    return false;
  }
}
