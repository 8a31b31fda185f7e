/*
 * Offers a dialog for choosing directed-mesh part collections and, on OK, asks the rotational
 * sweep coarsening manager to create a coarsening from them. The content panel is built lazily on
 * the first getContent call and reused afterwards. Its ObjectSelector is filtered to part
 * collections suited for rotational sweep coarsening, with the manager's operation as context.
 * onOk reads the selection from that panel and runs the creation in a SwingWorker, so the work
 * happens off the Swing event thread; any exception is printed to the simulation output.
 */
package star.sweptmesher.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

import star.base.neo.CsoKeyProvider;
import star.common.FilterModel;
import star.common.Simulation;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.objectselector.ObjectSelector;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.coremodule.ui.OkCancelDialog;
import star.locale.annotation.StarDialog;
import star.sweptmesher.DirectedMeshPartCollection;
import star.sweptmesher.RotationalSweepCoarsening;
import star.sweptmesher.RotationalSweepCoarseningManager;

/**
 * Dialog for choosing partcollections to create a rotational sweep coarsening.
 */
@StarDialog(title="Part collections for creating new mesh coarsening transitions")
public class CreateRotationalSweepCoarseningDialog extends OkCancelDialog {
    
    private RotationalSweepCoarseningManager _meshManager;
    /**
     * Recorded on each getContent call, while onOk looks up its own process object through the
     * simulation node manager.
     */
    protected SimulationProcessObject _simDataObj;
    /**
     * Created on the first getContent call; onOk reads the selection from it, so it must exist by
     * then.
     */
    private Panel _content = null;
    private ArrayList<DirectedMeshPartCollection> _parts;
    
    public CreateRotationalSweepCoarseningDialog(RotationalSweepCoarseningManager manager) {
        _meshManager = manager;
    }

    /**
     * See superclass.
     */
    protected Component getContent(SimulationProcessObject simDataObj) {
        _simDataObj = simDataObj;

        // Later calls return the same panel, so the selector keeps its state across repeated
        // requests for content.
        if (_content == null) {
            _content = new Panel();
        }
        return _content;
    }
    
    private class Panel extends JPanel {
       
        /** Chooses the part collections **/
        private ObjectSelector _partsSelector;
        private Simulation _sim;
        
        public Panel() {
            _sim = _meshManager.getSimulation();
            
            // Starts empty and is handed to the selector as its initial selection.
            _parts = new ArrayList<DirectedMeshPartCollection>();
        
            // The filter limits the choices to part collections for rotational sweep coarsening,
            // and the manager's operation is supplied as the selector's context.
            SelectorDescriptor descriptor = new SelectorDescriptor.Builder(_sim, FilterModel.RotationalSweepCoarseningPartCollectionFilterModel).
                    selected(_parts).context(new CsoKeyProvider[] {_meshManager.getOperation()}).build();
            
            _partsSelector = new ObjectSelector(descriptor);
            
            setLayout(new BorderLayout(0, 0));        
            add(_partsSelector, BorderLayout.CENTER);
        }
        
        public List<DirectedMeshPartCollection>  getSelectedParts() {
            // The selector yields keys, which SelectorUtils resolves against the simulation into
            // part collections.
            return SelectorUtils.createObjects(_sim, _partsSelector.getSelected());
        }
    }
    
    /**
     * Creates the rotational sweep coarsening feature when the Ok button is pressed
     */
    public void onOk() {
        // The selection is copied into a Vector because the worker and the manager's creation
        // method take a Vector.
        Vector<DirectedMeshPartCollection> partCollections = new Vector<DirectedMeshPartCollection>(_content.getSelectedParts());
        SimulationProcessNodeManager uiSimManager = SimulationProcessNodeManager.getSingleton();
        SimulationProcessObject spo = 
                uiSimManager.getSimulationNode(_meshManager.getOperation().getSimulation()).getSimulationProcessObject();
                // execute schedules doInBackground on a worker thread and returns at once, so the
                // dialog does not wait for the coarsening to be built.
                new CreateRotationalSweepCoarseningTask(spo, partCollections).execute();
    }
    
    private class CreateRotationalSweepCoarseningTask extends SwingWorker<Void, Void> {
        
        SimulationProcessObject _spo = null;
        Vector<DirectedMeshPartCollection> _partCollections;
        RotationalSweepCoarsening _coarsen;
        
        public CreateRotationalSweepCoarseningTask(SimulationProcessObject spo,
                Vector<DirectedMeshPartCollection> partCollections) {
            _spo = spo;
            _partCollections = partCollections;
        }
        
        public Void doInBackground() throws Exception {
            try {
                // A failure is not rethrown; its message is printed to the simulation output, and
                // the worker then returns normally.
                _coarsen = _meshManager.createRotationalSweepCoarsening(_partCollections);
            } catch (Exception e) {
                _spo.getSimulation().println("Error in mesh coarsening " + e.getMessage());
            }
            return null;
        }
        
        public void done() {
        }
    }
}
