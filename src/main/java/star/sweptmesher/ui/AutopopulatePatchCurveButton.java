/*
 * Adds a patch-panel icon button that fills the feature edges of the current source mesh with
 * patch curves. A click resolves the simulation process object for the panel operation's
 * simulation and executes an AutopopulatePatchCurves operation on it. That operation's
 * performAction stores the property returned by autopopulateFeatureEdges. Its finish uses that
 * property to reset undo and redo, after restoring the topology panel's buttons.
 */
package star.sweptmesher.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import star.base.neo.NeoProperty;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;

public class AutopopulatePatchCurveButton extends PatchEntityIconButton {

  @StarField("Auto-populate feature edges with patch curves")
  public static final String AUTO_POPULATE_FEATURE_EDGES = Localizer.getField("AUTO_POPULATE_FEATURE_EDGES");

  public AutopopulatePatchCurveButton(PatchPanel panel) {
    // The same icon serves as both icons, and the button is tied to the panel's edit mode.
    super("star/coremodule/icons/autoPopulatePatchCurvesIcon.gif", "star/coremodule/icons/autoPopulatePatchCurvesIcon.gif", AUTO_POPULATE_FEATURE_EDGES,
        panel, PatchPanel.EDIT_MODE);
    this.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // The process object comes from the node manager, keyed by the simulation of the panel's
        // operation.
        SimulationProcessObject spo = SimulationProcessNodeManager.getSingleton()
              .getSimulationNode(_patchPanel.getOperation().getSimulation())
              .getSimulationProcessObject();
        new AutopopulatePatchCurves(spo).execute();
      }
    });
  }

  @StarOperation(title = "Autopopulate Patch Curves")
  private class AutopopulatePatchCurves extends SimulationLockOperation
  {
    NeoProperty _prop;
    public AutopopulatePatchCurves (SimulationProcessObject sim)
    {
      super(sim);
    }

    @Override
    protected void performAction()
    {
      // The returned property is kept so that finish can hand it to the undo and redo state.
      _prop = _patchPanel.getSourceMesh().autopopulateFeatureEdges();
    }

    @Override
    protected void finish()
    {
      // All topology buttons are re-enabled first and the move-vertex button is then disabled
      // again. Reversing these two calls would leave the move-vertex button enabled.
      _patchPanel.getPatchTopologyPanel().enableAllButtons();
      _patchPanel.getPatchTopologyPanel().getMovePatchVertexButton().disableButtonUI();
      _patchPanel.resetUndoRedoButtonsEnabled(_prop);
      super.finish();
    }
  }

  /**
   * Nothing is set up here or in createWidget, because the constructor already builds the button
   * and its listener.
   */
  @Override
  public void setWidgetProperties()
  {
    // nothing to do here; no widgetproperties
  }

  @Override
  public void createWidget()
  {
    // nothing to do here; doing everything in constructor
  }
}
