/*
 * Lets the user pick part collections in a dialog and, on OK, creates a directed mesh distribution
 * for them in the background. getContent builds the Panel once and reuses it, so onOk relies on
 * getContent having been called first. The Panel wraps an object selector filtered to volume
 * distribution part collections, with the manager's operation as context. onOk turns the selection
 * into part objects, resolves the simulation process object and runs CreateVolumeDistributionTask
 * as a SwingWorker. The task creates the distribution with a constant stretching function and
 * reports any failure to the simulation's output instead of throwing.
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
import star.sweptmesher.DirectedMeshDistribution;
import star.sweptmesher.DirectedMeshDistributionManager;
import star.sweptmesher.DirectedMeshPartCollection;
import star.sweptmesher.StretchingFunction;

@StarDialog(title = "Parts for creating a new mesh distribution")
public class CreateDirectedMeshDistributionDialog extends OkCancelDialog
{
  private DirectedMeshDistributionManager _meshManager;
  protected SimulationProcessObject _simDataObj;
  /**
   * Created on the first getContent call and kept for later calls and for onOk.
   */
  private Panel _content = null;
  private ArrayList<DirectedMeshPartCollection> _parts;

  public CreateDirectedMeshDistributionDialog(DirectedMeshDistributionManager manager)
  {
    _meshManager = manager;
  }

  @Override
  protected Component getContent(SimulationProcessObject simDataObj)
  {
    _simDataObj = simDataObj;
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
      _sim = _meshManager.getSimulation();

      // The outer part list is reset to an empty list that serves as the selector's initial
      // selection, so the dialog opens with nothing picked.
      _parts = new ArrayList<DirectedMeshPartCollection>();
      SelectorDescriptor descriptor =
          new SelectorDescriptor.Builder(_sim, FilterModel.VolumeDistributionPartCollectionFilterModel)
              .selected(_parts)
              .context(new CsoKeyProvider[] { _meshManager.getOperation() })
              .build();

      _partsSelector = new ObjectSelector(descriptor);

      setLayout(new BorderLayout(0, 0));
      add(_partsSelector, BorderLayout.CENTER);
    }

    public List<DirectedMeshPartCollection> getSelectedParts()
    {
      // The selector's raw selection is turned into part collection objects of this simulation.
      return SelectorUtils.createObjects(_sim, _partsSelector.getSelected());
    }

    public void update(SimulationProcessObject simObj)
    {

    }
  }

  @Override
  public void onOk()
  {
    // The selection is copied into a Vector, the type the background task takes.
    Vector<DirectedMeshPartCollection> partCollections = new Vector<DirectedMeshPartCollection>(_content.getSelectedParts());
    SimulationProcessObject spo = SimulationProcessNodeManager.getSingleton()
        .getSimulationNode(_meshManager.getOperation().getSimulation())
        .getSimulationProcessObject();

    // The SwingWorker runs the creation off the event thread, so the dialog does not block while
    // the distribution is built.
    new CreateVolumeDistributionTask(spo, partCollections).execute();
  }

  private class CreateVolumeDistributionTask extends SwingWorker<Void, Void>
  {
    SimulationProcessObject _spo = null;
    Vector<DirectedMeshPartCollection> _partCollections;
    DirectedMeshDistribution _dist;

    public CreateVolumeDistributionTask(SimulationProcessObject spo, Vector<DirectedMeshPartCollection> partCollections)
    {
      _spo = spo;
      _partCollections = partCollections;
    }

    @Override
    public Void doInBackground() throws Exception
    {
      try
      {
        // Every new distribution starts with a constant stretching function for the chosen part
        // collections.
        _dist = _meshManager.createDirectedMeshDistribution(_partCollections, StretchingFunction.CONSTANT_TAG);
      }
      catch (Exception e)
      {
        // A failure is only printed to the simulation's output, and _dist then stays null.
        _spo.getSimulation().println("Error in mesh distribution " + e.getMessage());
      }
      return null;
    }

    public void done()
    {
    }
  }
}
