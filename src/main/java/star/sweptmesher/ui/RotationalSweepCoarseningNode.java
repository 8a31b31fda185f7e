/*
 * Provides the tree node for one rotational sweep coarsening, with copy, paste, delete and rename
 * actions. It shows the coarsening's highlight surfaces when its operation allows picking, and
 * removes the coarsening from its manager when destroyed. A property listener keeps
 * TargetAspectRatioInput writable only while the transition option is USE_DEFAULT. clipboardCopy
 * adds MESH_COARSENING_FLAVOR so that RotationalSweepCoarseningManagerNode can offer a paste.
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
import org.openide.util.ImageUtilities;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.ExTransferable;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.NamedObjectNode;
import star.common.Displayable;
import star.coremodule.actions.RenameObjectAction;
import star.sweptmesher.RotationalSweepCoarsening;

/**
 * The node for a RotationalSweepCoarsening object.
 */
public class RotationalSweepCoarseningNode extends NamedObjectNode implements Displayable
{
    /**
     * Set in the constructor and cleared to null by destroy.
     */
    RotationalSweepCoarsening _meshC;

    public static final DataFlavor MESH_COARSENING_FLAVOR =
        new DataFlavor(RotationalSweepCoarsening.class, "RotationalSweepCoarsening");

    public RotationalSweepCoarseningNode(RotationalSweepCoarsening meshC)
        throws IntrospectionException
    {
        super(meshC, meshC);
        _meshC = meshC;
        // The listener keeps writability up to date on later changes to the transition option. The
        // initial state comes from the direct setWriteAllowed call below.
        _meshC.addPropertyChangeListener(new ChildrenChangedListener());
        setWriteAllowed();
    }

    /**
     * @see ClientServerObjectNode#autoExpand
     */
    public boolean autoExpand()
    {
        return true;
    }

    /**
     * @see NamedObjectNode#getUndecoratedIcon
     */
    protected Image getUndecoratedIcon(int type)
    {
        return _meshC.getIcon().getImage();
    }

    /**
     * @see NamedObjectNode#getUpToDateBadge
     */
    public Image getUpToDateBadge()
    {
        return ImageUtilities.loadImage("star/cadmodeler/icons/notuptodate.png");
    }

    private void setWriteAllowed()
    {
        // The property is writable only when the option equals USE_DEFAULT; any other option makes
        // it read-only.
        setPropertyWriteAllowed("TargetAspectRatioInput",
                                _meshC.getTransitionControlsOption()
                                      == RotationalSweepCoarsening.TransitionMethod.USE_DEFAULT);
    }

    /**
     * @see org.openide.nodes.Node#createActions
     */
    protected SystemAction[] createActions()
    {
        return new SystemAction[] {
            SystemAction.get(CopyAction.class),
            SystemAction.get(PasteAction.class),
            SystemAction.get(DeleteAction.class),
            SystemAction.get(RenameObjectAction.class)
        };
    }
 
    /**
     * @see Displayable#getObjectsToDisplay
     */
    public Collection<ClientServerObject> getObjectsToDisplay()
    {
        Collection ret = new ArrayList();
        // The collection is empty when the node has been destroyed or the operation's node is not
        // pickable. Otherwise it holds exactly one object, the highlight surfaces.
        if (_meshC != null && _meshC.getOperation().isNodePickable())
            ret.add(_meshC.getHighlightSurfaces());
        return ret;
    }

    /**
     * @see NamedObjectNode#canDestroy()
     */
    public boolean canDestroy()
    {
        return true;
    }

    public void destroy()
        throws IOException
    {
        // Removes the coarsening from the manager that owns it, then drops the reference, so
        // getObjectsToDisplay returns an empty collection afterwards.
        _meshC.getManager().remove(_meshC);
        _meshC = null;
    }

    class ChildrenChangedListener implements PropertyChangeListener
    {
        /**
         * @see PropertyChangeListener#propertyChange
         */
        public void propertyChange(PropertyChangeEvent evt)
        {
            String prop = evt.getPropertyName();
            // compareTo returning 0 means the names are equal. Only a change to the transition
            // option triggers a writability update and a children refresh.
            if (0 == prop.compareTo("TransitionControlsOption")) {
                setWriteAllowed();
                updateChildrenNodes();
            }
        }
    }

    /**
     * setup copy data flavor so we can copy this coarsening
     */
    @SuppressWarnings("unchecked")
    public Transferable clipboardCopy() throws IOException
    {
        Transferable deflt = super.clipboardCopy();
        ExTransferable et = ExTransferable.create(deflt);
        // getData reads _meshC when the data is requested, not when the copy is made. After
        // destroy the flavor therefore yields null, which the manager's paste check rejects.
        et.put(
            new ExTransferable.Single(MESH_COARSENING_FLAVOR)
            {
                @Override
                protected Object getData()
                {
                    return _meshC;
                }
            }
        );

        return et;
    }
}
