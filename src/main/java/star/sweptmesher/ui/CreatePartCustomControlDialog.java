/*
 * Lets the user pick parts for a new custom part control and, on OK, creates that control on a
 * background thread. The panel is built once on the first getContent. Its selector is filtered by
 * PartCustomMeshControlFilterModel, with the control manager as context. onOk copies the selection
 * into a Vector and finds the process object through the manager's distribution, operation and
 * simulation. It passes both to a SwingWorker that calls createPartControl and prints any
 * exception to the simulation output instead of throwing it.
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
import star.common.GeometryObject;
import star.common.Simulation;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.objectselector.ObjectSelector;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.coremodule.ui.OkCancelDialog;
import star.locale.annotation.StarDialog;
import star.sweptmesher.DirectedMeshCustomControlManager;

/**
 * Select parts for custom control;
 * 
 */
@StarDialog(title = "Parts for creating a new cusom part control")
public class CreatePartCustomControlDialog extends OkCancelDialog
{
    private Panel _content = null;
    /**
     * Created empty in the Panel constructor and handed to the selector as its initial selection.
     */
    private ArrayList<GeometryObject> _parts;
    private DirectedMeshCustomControlManager _man = null;

    
    public CreatePartCustomControlDialog(DirectedMeshCustomControlManager man)
    {
        _man = man;
    }
  
    @Override
    protected Component getContent(SimulationProcessObject simDataObj)
    {
        // Created only on the first call, so the selection survives when the dialog content is
        // requested again.
        if (_content == null)
            _content = new Panel();
            
        _content.update(simDataObj);
        return _content;
    }

    private class Panel extends JPanel
    {
        private ObjectSelector _partsSelector;
        private Simulation _sim;
        
        public Panel()
        {
            _sim = CreatePartCustomControlDialog.this._man.getSimulation();
            
            _parts = new ArrayList<>();
            SelectorDescriptor descriptor = new SelectorDescriptor.Builder(_sim, FilterModel.PartCustomMeshControlFilterModel)
            .selected(_parts)
            .context(new CsoKeyProvider[]{_man})
            .build();
            _partsSelector = new ObjectSelector(descriptor);
            
            setLayout(new BorderLayout(0, 0));
            add(_partsSelector, BorderLayout.CENTER);          
        }
        
        public List<GeometryObject> getSelectedParts()
        {           
            return SelectorUtils.createObjects(_sim, _partsSelector.getSelected());
        }
        

        public void update(SimulationProcessObject simObj)
        {
            
        }
    }

    @Override
    public void onOk()    
    {      
        // Copies the selected parts into a new Vector, so the task keeps its own list apart from
        // the selector.
        Vector<GeometryObject> geometryObjects = new Vector<GeometryObject>(_content.getSelectedParts());
        SimulationProcessObject spo = SimulationProcessNodeManager.getSingleton().getSimulationNode(_man.getDistribution().getOperation().getSimulation()).getSimulationProcessObject();
        new CreatePartCustomControlTask(spo, geometryObjects).execute(); 
    }
    
    /**
     * Runs createPartControl off the Swing event thread so the dialog does not block while the
     * control is built.
     */
    private class CreatePartCustomControlTask extends SwingWorker<Void, Void>
    {
        SimulationProcessObject _spo = null;
        Vector<GeometryObject> _geometryObjs;
        public CreatePartCustomControlTask(SimulationProcessObject spo, Vector<GeometryObject> parts)
        {
            _spo = spo;
            _geometryObjs = parts;
        }
        
        @Override
        public Void doInBackground() throws Exception
        {      
            // Any exception from createPartControl is caught here. Its message goes to the
            // simulation output, and doInBackground still returns null.
            try
            {      
                _man.createPartControl(_geometryObjs);       
            }
            catch (Exception e)
            {
                _spo.getSimulation().println("Error in custom contol" + e.getMessage());
            }
            return null;
        }
        @Override
        public void done()
        {
        }
    }
}
