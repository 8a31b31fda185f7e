/*
 * Tree selector model for picking part collections. It claims part collection objects and their
 * manager, and always lets the manager expand. Children caching is turned off. When built with a
 * PartCollectionGroup, an observer on that group invalidates the cached root on every group
 * change.
 */
package star.sweptmesher;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.coremodule.ui.treeselector.ClientServerObjectTreeSelectorModel;

public class PartCollectionTreeSelectorModel extends
    ClientServerObjectTreeSelectorModel
{

  /**
   * Each change notification from the group invalidates the cached root, whatever the subject or
   * argument.
   */
  protected class ChildChangeObserver extends NeoObserver
  {
    public void update(NeoSubject subject, Object arg)
    {
      invalidateCachedObject(_root);
    }
  }

  NeoObserver _pcgObserver = null;
  /**
   * Set only by the two-argument constructor; it stays null in the one-argument form.
   */
  ClientServerObject _root;

  public PartCollectionTreeSelectorModel(ClientServerObject root)
  {
    super(root);
  }

  public PartCollectionTreeSelectorModel(PartCollectionGroup pcg,
      ClientServerObject root)
  {
    super(root);
    this._root = root;
    _pcgObserver = new ChildChangeObserver();
    pcg.getChangedObservable().addObserver(_pcgObserver);
  }

  public boolean isChildrenCachingEnabled()
  {
    return false;
  }

  public boolean getAllowsChildren(Object obj)
  {
    if (obj instanceof DirectedMeshPartCollectionManager) {
      return true;
    }
    return super.getAllowsChildren(obj);
  }

  public boolean handlesObject(Object obj)
  {

    if ((obj instanceof DirectedMeshPartCollection)
        || (obj instanceof DirectedMeshPartCollectionManager)) {
      return true;
    }
    return super.handlesObject(obj);
  }

}
