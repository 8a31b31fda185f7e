/*
 * Represents one coarsening transition in the tree. It supports copy, paste, delete and rename,
 * and highlights the related surfaces when displayed. A listener on the transition refreshes the
 * children on every property change. When EnableTransition changes, it also re-evaluates whether
 * the distance and merge-ratio properties may be edited. clipboardCopy adds TRANSITION_FLAVOR to
 * the default transferable, which lets the manager node recognise and paste the transition.
 * destroy removes the transition from its manager and clears the field, after which
 * getObjectsToDisplay returns an empty collection.
 */
package star.sweptmesher.ui;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.openide.actions.CopyAction;
import org.openide.actions.DeleteAction;
import org.openide.actions.PasteAction;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.ExTransferable;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.NamedObjectNode;
import star.common.Displayable;
import star.coremodule.actions.RenameObjectAction;
import star.sweptmesher.CoarseningTransition;
import star.sweptmesher.RotationalSweepCoarsening;

public class CoarseningTransitionNode extends NamedObjectNode implements Displayable
{
  CoarseningTransition _transition;

  /**
   * Shared flavor key, read by CoarseningTransitionManagerNode when deciding whether a paste is
   * possible.
   */
  public static final DataFlavor TRANSITION_FLAVOR = new DataFlavor(CoarseningTransition.class, "CoarseningTransition");

  public CoarseningTransitionNode(CoarseningTransition transition) throws IntrospectionException
  {
    super(transition, transition);
    _transition = transition;
    _transition.addPropertyChangeListener(new ChildrenChangedListener());
    // The initial editability must match the current EnableTransition value. Later changes are
    // handled by the listener.
    setWriteAllowed();
  }

  @Override
  public boolean autoExpand()
  {
    return true;
  }

  @Override
  protected Image getUndecoratedIcon(int type)
  {
    return _transition.getIcon().getImage();
  }

  private void setWriteAllowed()
  {
    // Both properties are writable exactly when the transition is enabled. For example, with
    // EnableTransition false, neither can be edited.
    setPropertyWriteAllowed("TransitionDistanceInput", _transition.getEnableTransition());
    setPropertyWriteAllowed("MergeRatioDefinition", _transition.getEnableTransition());
  }

  @Override
  protected SystemAction[] createActions()
  {
    return new SystemAction[]{
      SystemAction.get(CopyAction.class),
      SystemAction.get(PasteAction.class),
      SystemAction.get(DeleteAction.class),
      SystemAction.get(RenameObjectAction.class),
    };
  }

  // implements Displayable
  @Override
  public Collection<ClientServerObject> getObjectsToDisplay()
  {
    Collection<ClientServerObject> ret = new ArrayList<>();
    if (_transition != null)
    {
      // The manager's parent is cast to a rotational sweep coarsening. A null parent gives an
      // empty result.
      RotationalSweepCoarsening coarsening = (RotationalSweepCoarsening)_transition.getManager().getParent();
      // Highlight surfaces are only offered while the operation's node is pickable. Otherwise
      // nothing is displayed.
      if (coarsening!=null && coarsening.getOperation().isNodePickable())
        ret.add(coarsening.getHighlightSurfaces());
    }
    return ret;
  }

  public boolean canDestroy()
  {
    return true;
  }

  public void destroy() throws IOException
  {
    _transition.getManager().remove(_transition);
    _transition = null;
  }

  class ChildrenChangedListener implements PropertyChangeListener
  {
    public ChildrenChangedListener()
    {
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
      String prop = evt.getPropertyName();
      // Only the EnableTransition change re-evaluates editability, but every property change
      // refreshes the child nodes.
      if (0 == prop.compareTo("EnableTransition"))
        setWriteAllowed();
      updateChildrenNodes();
    }
  }

  @Override
  public Transferable clipboardCopy() throws IOException
  {
    Transferable deflt = super.clipboardCopy();
    ExTransferable exTransferable = ExTransferable.create(deflt);
    // The transition is supplied lazily when the data is requested, under the flavor the manager
    // node checks for.
    exTransferable.put(new ExTransferable.Single(TRANSITION_FLAVOR)
    {
      @Override
      protected Object getData()
      {
        return _transition;
      }
    });
    return exTransferable;
  }
}
