/*
 * Provides the tree node for a rotational sweep coarsening manager, with a create action and a
 * paste action. When a transfer carries a connected coarsening under
 * RotationalSweepCoarseningNode's flavor, the node offers a paste type. That paste type creates a
 * new coarsening in this manager, gives it a copy name, copies the source's properties into it and
 * then selects the new child node.
 */
package star.sweptmesher.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.IntrospectionException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.openide.actions.PasteAction;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.PasteType;

import star.base.neo.NeoException;
import star.base.neo.ui.ClientServerObjectManagerNode;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.sweptmesher.RotationalSweepCoarsening;
import star.sweptmesher.RotationalSweepCoarseningManager;
import star.sweptmesher.actions.CreateRotationalSweepCoarseningAction;
import star.vis.EdtUtils;

/**
 * The node for a RotationalSweepCoarseningManager object.
 */
public class RotationalSweepCoarseningManagerNode extends ClientServerObjectManagerNode
{
    /**
     * Flavor for transferring the manager itself; the paste logic here checks only the coarsening
     * flavor.
     */
    public static final DataFlavor MESH_COARSENING_MANAGER_FLAVOR =
        new DataFlavor(RotationalSweepCoarseningManager.class,
                       "RotationalSweepCoarseningManager");

    public RotationalSweepCoarseningManagerNode(RotationalSweepCoarseningManager manager)
        throws IntrospectionException
    {
        super(manager);
    }

    public RotationalSweepCoarseningManager getRotationalSweepCoarseningManager()
    {
        return (RotationalSweepCoarseningManager)getBean();
    }

    /**
     * @see org.openide.nodes.Node#createActions
     */
    protected SystemAction[] createActions()
    {
        // The null entry shows as a separator between the create and paste actions in the node's
        // menu.
        return new SystemAction[] {
            SystemAction.get(CreateRotationalSweepCoarseningAction.class),
            null,
            SystemAction.get(PasteAction.class)
        };
    }
    
    /**
     * @see ObjectManagerNode#createPasteTypes(Transferable, List)
     */
    protected void createPasteTypes(Transferable transferable, List<PasteType> pasteTypes)
    {
        try {
            // A paste type is added only when the flavor is present and the data is a non-null,
            // connected coarsening. A coarsening destroyed after copying therefore offers nothing.
            if (transferable.isDataFlavorSupported
                    (RotationalSweepCoarseningNode.MESH_COARSENING_FLAVOR))
            {
                RotationalSweepCoarsening coarsening = (RotationalSweepCoarsening)
                    transferable.getTransferData(RotationalSweepCoarseningNode.MESH_COARSENING_FLAVOR);
                
                if (coarsening != null && coarsening.isConnected())
                {
                    pasteTypes.add(new RotationalSweepCoarseningPasteType(coarsening));
                }
            }
        } catch (Exception e) {
            // Any failure while reading the transfer data is rethrown wrapped in NeoException.
            throw new NeoException(e);
        }
    }
    
    @StarField("Copy Mesh Coarsening Settings")
    private static final String COPY_LABEL = Localizer.getField("COPY_LABEL");

    private class RotationalSweepCoarseningPasteType extends PasteType
    {
        private RotationalSweepCoarsening _data;
        
        /**
         * Creates a PasteType to allow the user to paste a
         * RotationalSweepCoarsening into the RotationalSweepCoarseningManager.
         */
        public RotationalSweepCoarseningPasteType(RotationalSweepCoarsening coarsening)
        {
            _data = coarsening;
        }

        /**
         * @see org.openide.util.datatransfer.PasteType#getName
         */
        public String getName()
        {
            return COPY_LABEL;
        }

        /**
         * @see org.openide.util.datatransfer.PasteType#paste()
         */
        public Transferable paste() throws IOException
        {
            RotationalSweepCoarseningManager manager =
                getRotationalSweepCoarseningManager();
            if (manager == null)
                return null;
            // The display name is derived from the source coarsening before the new one is
            // created.
            String name = manager.formatDisplayNameForCopy(_data);

            // Created with an empty list argument, then renamed and filled with the source's
            // properties. If creation returns null, nothing else happens.
            RotationalSweepCoarsening newCoarsening = manager.createRotationalSweepCoarsening(new ArrayList<>());
            if (newCoarsening != null) {
                newCoarsening.setPresentationName(name);
                newCoarsening.copyProperties(_data);
                // Selecting the new child node is deferred through EdtUtils.invokeLater, so it
                // runs later and not inside this paste call.
                EdtUtils.invokeLater(new Runnable() {
                    public void run() {
                        getRootObjectView().selectAndExpandNode
                            (getChildrenNodes().getNode(newCoarsening));
                    }
                });
            }
            // Returning null leaves the clipboard contents unchanged.
            return null;
        }
    }
}
