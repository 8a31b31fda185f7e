/*
 * Provides the tree node for a coarsening transition manager, with actions to create a new
 * transition and to paste a copied one. getNewTypes and the New Transition action lead to
 * CoarseningTransitionType.create, which asks the manager for a fresh transition. createPasteTypes
 * accepts clipboard data only when it carries the transition flavor published by
 * CoarseningTransitionNode and the transition is still connected. CoarseningTransitionPasteType
 * then creates a new transition, gives it a copy name and copies the settings over. In both cases
 * the new child node is selected and expanded later on the event thread, after the child nodes
 * have had a chance to update.
 */
package star.sweptmesher.ui;

import java.awt.datatransfer.Transferable;
import java.beans.IntrospectionException;
import java.io.IOException;
import java.util.List;

import org.openide.actions.PasteAction;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.NewType;
import org.openide.util.datatransfer.PasteType;

import star.base.neo.NeoException;
import star.base.neo.ui.ClientServerObjectManagerNode;
import star.coremodule.actions.NewObjectAction;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.sweptmesher.CoarseningTransition;
import star.sweptmesher.CoarseningTransitionManager;
import star.vis.EdtUtils;

public class CoarseningTransitionManagerNode extends ClientServerObjectManagerNode
{
  @StarField("Coarsening Transition")
  private static final String COARSENING_TRANSITION = Localizer.getField("COARSENING_TRANSITION");

  public CoarseningTransitionManagerNode(CoarseningTransitionManager manager) throws IntrospectionException
  {
    super(manager);
  }

  public CoarseningTransitionManager getCoarseningTransitionManager()
  {
    // The bean is the manager passed to the constructor, so this cast always matches.
    return (CoarseningTransitionManager)getBean();
  }

  @StarAction(display = "New Transition...")
  public static class NewCoarseningTransitionAction extends NewObjectAction
  {
  }

  @Override
  protected SystemAction[] createActions()
  {
    // The null entry places a separator between the New action and Paste in the node's menu.
    return new SystemAction[]{
      SystemAction.get(NewCoarseningTransitionAction.class),
      null,
      SystemAction.get(PasteAction.class),
    };
  }

  @Override
  public NewType[] getNewTypes()
  {
    return new NewType[]{
      new CoarseningTransitionType()
    };
  }

  @Override
  protected void createPasteTypes(Transferable transferable, List<PasteType> pasteTypes)
  {
    try
    {
      if (transferable.isDataFlavorSupported(CoarseningTransitionNode.TRANSITION_FLAVOR))
      {
        CoarseningTransition transition = (CoarseningTransition) transferable.getTransferData(CoarseningTransitionNode.TRANSITION_FLAVOR);
        // A null or disconnected transition yields no paste type, so pasting is not offered for
        // it.
        if (transition == null || !transition.isConnected())
        {
          return;
        }
        pasteTypes.add(new CoarseningTransitionPasteType(transition));
      }
    }
    catch(Exception e)
    {
      // Any failure while reading the clipboard data, including an unsupported flavor, is rethrown
      // as a NeoException.
      throw new NeoException(e);
    }
  }

  private class CoarseningTransitionType extends NewType
  {
    @Override
    public String getName()
    {
      return COARSENING_TRANSITION;
    }

    @Override
    public HelpCtx getHelpCtx()
    {
      return new HelpCtx(getClass());
    }

    @Override
    public void create() throws IOException
    {
      final CoarseningTransition newTransition = getCoarseningTransitionManager().createCoarseningTransition();
      // The node lookup is deferred with invokeLater, so it runs after the new transition has a
      // child node.
      EdtUtils.invokeLater(() -> getSimulationView().selectAndExpandNode(getChildrenNodes().getNode(newTransition)));
    }
  }

  @StarField("Copy Mesh Coarsening Settings")
  private static final String COPY_LABEL = Localizer.getField("COPY_LABEL");

  private class CoarseningTransitionPasteType extends PasteType
  {
    private CoarseningTransition _data;

    public CoarseningTransitionPasteType(CoarseningTransition transition)
    {
      this._data = transition;
    }

    @Override
    public String getName()
    {
      return COPY_LABEL;
    }

    @Override
    public Transferable paste() throws IOException
    {
      CoarseningTransitionManager manager = getCoarseningTransitionManager();
      if (manager == null)
      {
        return null;
      }
      // The copy's display name is derived from the source transition before the new transition
      // exists.
      final String name = manager.formatDisplayNameForCopy(_data);

      final CoarseningTransition newTransition = manager.createCoarseningTransition();
      if (newTransition != null)
      {
        newTransition.setPresentationName(name);
        // The name is set first and then the source's properties are copied onto the new
        // transition.
        newTransition.copyProperties(_data);

        EdtUtils.invokeLater(new Runnable()
        {
          @Override
          public void run()
          {
            getRootObjectView().selectAndExpandNode(getChildrenNodes().getNode(newTransition));
          }
        });
      }
      // Null is returned whether or not a transition was created, so the paste leaves no new
      // transferable behind.
      return null;
    }
  }
}
