/*
 * Lets the user pick directed-mesh part collections and, on OK, starts the source-mesh operation
 * for the type given to the constructor. getContent builds a panel once, holding an object
 * selector and, for auto meshes, a 2D mesher selection panel. onOk reads the selection and sorts
 * every part surface into source, target or internal lists by the operation's surface groups. It
 * stores these in dialog fields, resets the simulation lock and runs the matching operation; the
 * inner operation classes read those fields. getContent must run before onOk, since onOk reads the
 * panel.
 */
package star.sweptmesher.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;

import star.base.neo.CsoKeyProvider;
import star.common.FilterModel;
import star.common.GeometryPart;
import star.common.PartSurface;
import star.common.Simulation;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.objectselector.ObjectSelector;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.coremodule.ui.OkCancelDialog;
import star.locale.Localizer;
import star.locale.annotation.StarDialog;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.meshing.MeshOperationManager;
import star.meshing.actions.AbortableMeshLockOperation;
import star.meshing.ui.AutoMesher2dSelectionPanel;
import star.sweptmesher.DirectedMeshPartCollection;
import star.sweptmesher.DirectedPatchSourceMesh;
import star.sweptmesher.DirectedSurfaceMeshBaseManager;
import star.sweptmesher.DirectedSurfaceMeshBaseManager.SourceMeshType;

/**
 * @(#) Select DMPC for source mesh dialog.
 */

@StarDialog(title = "Part Collection For This Source Mesh")

public class CreateDirectedSourceMeshDialog extends OkCancelDialog
{
    @StarField("No Part Collection selected for creating source mesh")
    private static final String NO_PART_COLLECTION_SELECTED = Localizer.getField("NO_PART_COLLECTION_SELECTED");

    /**
     * Decides three things: whether selection is single or multiple, whether the mesher panel is
     * shown, and which operation onOk runs.
     */
    private SourceMeshType _sourceMeshType = null;

    private DirectedSurfaceMeshBaseManager _meshManager = null;
    private DirectedSurfaceMeshBaseManagerNode _managerNode = null;
    private DirectedMeshOperationNode _operationNode = null;

    /**
     * These three lists are replaced on each OK; CreatePatchMesh reads the source list.
     */
    Vector<PartSurface> _sourceSurfaces=null;
    Vector<PartSurface> _targetSurfaces=null;
    Vector<PartSurface> _internalSurfaces=null;
    /**
     * Holds the last collection visited in onOk, or null when nothing was selected.
     */
    DirectedMeshPartCollection _partCollection=null;
    Simulation _sim=null;
    protected SimulationProcessObject _simDataObj;
    private Panel _content = null;
    /**
     * Stays null until onOk runs; getSelectedPartCollections returns it as is.
     */
    private List<DirectedMeshPartCollection> _partCollections = null;

    public CreateDirectedSourceMeshDialog(DirectedSurfaceMeshBaseManagerNode managerNode, SourceMeshType type)
    {
        _meshManager = managerNode.getGuidedSurfaceMeshBaseManager();
        _managerNode = managerNode;
        _operationNode = _managerNode.getOperationNode();
        _sourceMeshType = type;
        // Apply is enabled from the start, before any selection is made.
        enableApply(true);
    }

    List<DirectedMeshPartCollection> getSelectedPartCollections()
    {
        return _partCollections;
    }

    @Override
    protected Component getContent(SimulationProcessObject simDataObj)
    {
        _simDataObj = simDataObj;
        // The panel is built on the first call only and reused after that, so a later call keeps
        // the earlier selection.
        if (_content == null)
            _content = new Panel(this);
        return _content;
    }

    private class Panel extends JPanel
    {
        private ObjectSelector _partCollectionSelector;
        private AutoMesher2dSelectionPanel _mesherSelector = null;
        
        private OkCancelDialog _dialog;

        public Panel(OkCancelDialog dialog)
        {
            _sim = _meshManager.getSimulation();
            _dialog = dialog;
            // A patch mesh is built from one collection, so it allows a single selection; every
            // other type allows several.
            boolean multiSelect = true;
            if(_sourceMeshType == SourceMeshType.PatchMesh)
            {
                multiSelect = false;
            }
            // An empty list means the selector opens with nothing preselected.
            final ArrayList<DirectedMeshPartCollection> selected = new ArrayList<>();
            // The filter model limits the choices to source-mesh part collections, with the
            // manager's operation as context.
            final SelectorDescriptor descriptor = new SelectorDescriptor.Builder(_sim, FilterModel.SourceMeshPartCollectionFilterModel)
            .selected(selected)
            .context(new CsoKeyProvider[] { _meshManager.getOperation() })
            .multiSelect(multiSelect)
            .build();
            _partCollectionSelector = new ObjectSelector(descriptor);
            setLayout(new BorderLayout());

            add(_partCollectionSelector, BorderLayout.CENTER);
            if (_sourceMeshType == SourceMeshType.AutoMesh)
            {
                // The operation's parent must be a MeshOperationManager; any other parent throws
                // ClassCastException here.
                _mesherSelector = new AutoMesher2dSelectionPanel((MeshOperationManager)_meshManager.getOperation().getParent(), this);
                add(_mesherSelector, BorderLayout.SOUTH);
            }
            _partCollectionSelector.addSelectionListener(new SelectionListener()
            {
                @Override
                public void selectionChanged(SelectionEvent e)
                {
                    // Any selection change re-enables Apply, even if the selection is now empty.
                    _dialog.enableApply(true);
                }
            });

        }

        public List<DirectedMeshPartCollection> getPartCollections()
        {
           // Turns the selector's entries back into part collection objects of this simulation.
           return SelectorUtils.createObjects(_sim, _partCollectionSelector.getSelected());
        }
        public List<String> getMeshers()
        {
            // Only the AutoMesh type creates the mesher panel; other types get an empty list.
            if(_mesherSelector != null)
            {
                return _mesherSelector.getEnabledMeshers();
            }
            else
            {
            return new ArrayList<>();
            }
        }
    }


    @Override
    public void onOk()    
    {
  
        // Needs _content, which getContent creates; calling onOk first would throw
        // NullPointerException.
        _partCollections = _content.getPartCollections();
  
        DirectedMeshPartCollection partCollection=null;
        Vector<PartSurface> sourceSurfaces = new Vector<>();
        // New vectors on each OK mean a repeated OK never appends to surfaces from an earlier run.
        _sourceSurfaces = sourceSurfaces;
        Vector<PartSurface> targetSurfaces = new Vector<>();
        _targetSurfaces = targetSurfaces;
        Vector<PartSurface> internalSurfaces = new Vector<>();    
        _internalSurfaces = internalSurfaces;
        for (Object p : _partCollections)
        {
            partCollection = (DirectedMeshPartCollection)p;
                for (GeometryPart part : partCollection.getParts().getObjects())
                {  
                     for (PartSurface ps : part.getPartSurfaces())
                     {
                          // Groups are checked in the order source, target, internal. A surface in
                          // both the source and target groups goes only to the source list, and a
                          // surface in no group is dropped.
                          if (_operationNode.getOperation().getSourceSurfaceGroup().getObjects().contains(ps))
                          {
                                sourceSurfaces.add(ps);
                          }
                          else if (_operationNode.getOperation().getTargetSurfaceGroup().getObjects().contains(ps))
                          {
                                targetSurfaces.add(ps);
                          }
                          else if (_operationNode.getOperation().getInternalSurfaceGroup().getObjects().contains(ps))
                          {
                                internalSurfaces.add(ps);
                          }
                     }
                }// for (GeometryPart part : partCollection.getParts().getObjects())

        }
        // With collections A then B selected, this is B, while the surface lists hold surfaces
        // from both.
        _partCollection = partCollection;

        if (_sourceMeshType == SourceMeshType.UseExistingMesh)
        {
            SimulationProcessObject spo = SimulationProcessNodeManager.getSingleton().getSimulationNode(_meshManager.getSimulation()).getSimulationProcessObject();
            // Each branch resets the lock on the simulation's process object before it starts its
            // own operation.
            SimulationLockOperation.reset(spo);
            new CreateUseExistingMesh(spo).execute();
        }
        else if (_sourceMeshType == SourceMeshType.CadTemplateMesh)
        {
            // CAD template meshes are not created from this dialog
        }
        else if (_sourceMeshType == SourceMeshType.PatchMesh)
        {
            SimulationProcessObject spo = SimulationProcessNodeManager.getSingleton().getSimulationNode(_meshManager.getSimulation()).getSimulationProcessObject();
            SimulationLockOperation.reset(spo);
             new CreatePatchMesh(spo).execute();
        }
        else if (_sourceMeshType == SourceMeshType.AutoMesh)
        {
            SimulationProcessObject spo = SimulationProcessNodeManager.getSingleton().getSimulationNode(_meshManager.getSimulation()).getSimulationProcessObject();
            SimulationLockOperation.reset(spo);
            List<String> enabledMeshers = _content.getMeshers();
            new CreateAutoSourceMesh(spo, enabledMeshers).execute();
        }
    }

    /**
     * Passes every selected collection to the manager. It can be interrupted, and an abort
     * forwards to the mesh operation's abortMeshGeneration.
     */
    @StarOperation(title = "Create Use Existing Mesh")
    private class CreateUseExistingMesh extends AbortableMeshLockOperation
    {
        public CreateUseExistingMesh(SimulationProcessObject sim)
        {
            super(sim);
        }

        @Override
        public boolean canInterrupt()
        {
            return true;
        }
    
        @Override
        protected void abortMeshOperation()
        {
            _meshManager.getOperation().abortMeshGeneration();
        }
    
        @Override
        protected void performAction()
        {
                 _meshManager.createUseExistingSourceMeshMultiPCS(_partCollections);
        }
    
        @Override
        protected void finish()
        {
            super.finish();
        }
    }

    /**
     * Builds the patch mesh from the gathered source surfaces and the last collection, then sets
     * up patch editing once the lock work is done.
     */
    @StarOperation(title = "Create Patch Mesh")
    private class CreatePatchMesh  extends SimulationLockOperation
    {
        DirectedPatchSourceMesh _pMesh =null;
        public CreatePatchMesh(SimulationProcessObject sim)
        {
            super(sim);
        }

        @Override
        protected void performAction()
        {
           _pMesh = _meshManager.createPatchSourceMesh(_sourceSurfaces, _partCollection);
        }

        @Override
        protected void finish()
        {
            // Patch editing is set up only when a mesh was returned and at least one collection
            // was selected; otherwise the operation just finishes.
            if (_pMesh != null && !_partCollections.isEmpty())
            {
                _meshManager.getOperation().getDisplayController().clearHiddenAndHighlightedSurfaces();
                _meshManager.getOperation().setGuidedPatchSourceMesh(_pMesh);
                // The panel works on the same source surfaces the mesh was built from. Its modes
                // are initialised, the display's select handler is removed and the move-vertex
                // button is disabled.
                PatchPanel patchMeshingPanel = new PatchPanel(_operationNode.getOperation(), _sourceSurfaces);
                patchMeshingPanel.initModes();
                _meshManager.getOperation().getDisplayController().removeSelectHandler();
                patchMeshingPanel.getPatchTopologyPanel().getMovePatchVertexButton().disableButtonUI();
            }
            super.finish();
        }
    }

    /**
     * Hands the meshers enabled in the panel and all selected collections to the manager.
     */
    @StarOperation(title = "Create Automated Mesh")
    private class CreateAutoSourceMesh extends SimulationLockOperation
    {
        List<String> _meshers;

        public CreateAutoSourceMesh(SimulationProcessObject sim, List<String> meshers)
        {
            super(sim);
            // Captured in onOk, so later changes to the panel do not affect this run.
            _meshers = meshers;
        }

        @Override
        protected void performAction()
        {
            _meshManager.createAutoSourceMesh(_meshers, _partCollections);
        }

        @Override
        protected void finish()
        {
            super.finish();
        }
    }
}
