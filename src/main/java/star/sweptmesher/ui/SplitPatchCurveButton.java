/*
 * Runs the interactive patch-curve split tool. Pressing the button builds a fresh options panel
 * and docks it in the patch panel. It then adds a pick widget that lists the source mesh's patch
 * curves and vertices, and links that widget to the panel. Each pick reaches
 * SplitPatchCurveObserver, which acts on the widget's split mode: it splits the curve at once (at
 * the picked point or into equal divisions), enables the panel's percentage Apply controls, or
 * splits at a picked construction vertex. Splits run as simulation lock operations that disable
 * the widget first and re-enable it with the properties the mesh returns. Enabling the button
 * again removes the panel and the widget.
 */
package star.sweptmesher.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Observable;

import javax.swing.JPanel;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.base.neo.NeoGui;
import star.base.neo.NeoProperty;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.sweptmesher.PatchCurve;
import star.sweptmesher.PatchVertex;

public class SplitPatchCurveButton extends PatchEntityIconButton
{
    @StarField("Split the selected patch curve")
    public static final String SPLIT_PATCH_CURVE = Localizer.getField("SPLIT_PATCH_CURVE");
    /**
     * Split modes are stored in the widget's "SplitMode" property and set by the panel's radio
     * buttons. The observer branches on them, and PERCENTAGE_SPLIT is handled by the observer's
     * final else.
     */
    public static final int PICKED_LOCATION_SPLIT = 0;
    public static final int PERCENTAGE_SPLIT = 1;
    public static final int MULTIPLE_SPLIT = 2;

    /**
     * Rebuilt on every execute, so each activation starts with default options.
     */
    SplitPatchCurvePanel _splitPatchCurvePanel;
    JPanel _dummyPanel;
    /**
     * The last patch curve picked. It is set on any curve pick whatever the mode and cleared when
     * a pick yields no object. The panel's Apply listener reads it for percentage splits.
     */
    PatchCurve _pickedCurve;
    
    public SplitPatchCurveButton(PatchPanel panel)
    {
        super("star/coremodule/icons/splitSelectedPatchCurveIcon.gif",
              "star/coremodule/icons/splitSelectedPatchCurveActiveIcon.gif",
              SPLIT_PATCH_CURVE, panel, PatchPanel.SPLIT_PATCH_CURVE_MODE);
        _pickWidget = null;
        _pickedCurve = null;
        // Handler for picks made with this tool's widget; see SplitPatchCurveObserver.
        _pickedObserver = new SplitPatchCurveObserver();

        addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                execute();
            }
        });
    }
    
    private void createPanel()
    {
        _splitPatchCurvePanel = new SplitPatchCurvePanel(_patchPanel, this);
        _dummyPanel = NeoGui.createVerticalPanel();
        _dummyPanel.add(NeoGui.unrelatedVerticalStrut());
        _dummyPanel.add(_splitPatchCurvePanel);
    }
    
    /**
     * Order matters: createPanel must run before disableButton, because disableButton hands the
     * current widget to the panel that createPanel just built.
     */
    public void execute()
    {
        createPanel();
        _patchPanel.getPatchTopologyPanel().enableAllButtonsExcept(this);
        _patchPanel.add(_dummyPanel);
        _patchPanel.revalidate();
        disableButton();
    }
    
    public void createWidget()
    {
        // The widget draws into the scene's drawable scene and is cast back to this type wherever
        // its split-specific methods are needed.
        _pickWidget = new SplitPatchCurveWidget(_scene.getDrawableScene());
    }
    
    public void setWidgetProperties()
    {
        SplitPatchCurveWidget pw = (SplitPatchCurveWidget)_pickWidget;
        pw.setPatchCurvesList(
            _patchPanel.getSourceMesh().getPatchCurveManager().getObjectKeys());
        pw.setPatchVerticesList(
            _patchPanel.getSourceMesh().getPatchVertexManager().getObjectKeys());
    }
    
    /**
     * The widget is added before being passed to the panel, so the radio buttons change the mode
     * of the widget that is actually live.
     */
    public void disableButton()
    {
        addWidget();
        _splitPatchCurvePanel.setPanelWidget((SplitPatchCurveWidget)_pickWidget);
        super.execute();
    }
    
    /**
     * Passing true ends the tool: the docked panel is removed, the layout is revalidated and the
     * pick widget is removed. Passing false leaves them in place.
     */
    public void setEnabled(boolean state, String iconName)
    {
        if (state)
        {
            _patchPanel.remove(_dummyPanel);
            _patchPanel.revalidate();
            removeWidget();
        }
        super.setEnabled(state, iconName);
    }
    
    private class SplitPatchCurveObserver extends DirectedMeshPickedObserver
    {        
        public void update(Observable o, Object arg)
        {
            SplitPatchCurveWidget pw = (SplitPatchCurveWidget)_pickWidget;
            String selectedString = _pickWidget.getSelectedString();
            if (selectedString == null)
                return;
            // The pick counts as an object only when the last underscore in the selection string
            // is past index 1. For example, "ab_3" gives 2 and passes, while "a_b" gives 1 and
            // falls through to the else branch.
            boolean csoPicked = selectedString.lastIndexOf('_') > 1;
            if (csoPicked)
            {
                ClientServerObject cso = _pickWidget.getSelectedClientServerObject();
                if (cso != null)
                {
                    if (cso instanceof PatchCurve)
                    {
                        PatchCurve pCurve = (PatchCurve) cso;
                        _pickedCurve = pCurve;
                        // Picked-location and multiple modes split immediately. The remaining
                        // mode, percentage, only enables Apply so the user can enter a location
                        // first.
                        if (pw.getSplitMode() == PICKED_LOCATION_SPLIT)
                        {                            
                            DoubleVector doubleVec = pw.getPickedPosition();
                            new SplitPatchCurveAtPickedPoint(_spo, pCurve, doubleVec).execute();
                        }
                        else if (pw.getSplitMode() == MULTIPLE_SPLIT)
                        {
                            // The division count is read from the panel at the moment of the pick,
                            // so editing the field later affects only the next pick.
                            int numDiv = _splitPatchCurvePanel.getNumberOfDivisions();
                            new SplitPatchCurveMultiplePoints(_spo, pCurve, numDiv).execute();
                        }
                        else
                        {
                            _splitPatchCurvePanel.enableDisableSplitApplyButtons(true);
                        }
                    }
                    else if (cso instanceof PatchVertex)
                    {
                        PatchVertex pVertex = (PatchVertex) cso;
                        // Only construction vertices can split a curve. Any other vertex just
                        // prints a message to the simulation output and changes nothing.
                        if (pVertex.getIsConstructionPoint())
                            new SplitPatchCurveAtConstructionPoint(_spo, pVertex).execute();
                        else
                            _patchPanel.getSimulation().println("Cannot pick Start/End vertices for patch curve split.");
                    }
                }

            }
            else
            {
                // A pick that does not resolve to an object clears the remembered curve and
                // disables Apply, so a percentage split cannot target a stale curve.
                _pickedCurve = null;
                _splitPatchCurvePanel.enableDisableSplitApplyButtons(false);
            }
        }
    }

	/**
	 * Each split operation disables the widget in start and asks the source mesh to split in
	 * performAction. Its finish re-enables the widget with the properties that split returned,
	 * before the base finish runs.
	 */
	@StarOperation(title="Split patch curve at picked point")
    private class SplitPatchCurveAtPickedPoint extends SimulationLockOperation
    {
		PatchCurve _pCurve;
		DoubleVector _pickedPoint;
		NeoProperty _props;
        public SplitPatchCurveAtPickedPoint(SimulationProcessObject sim, PatchCurve pCurve, DoubleVector pickedPoint)
        {
            super(sim);
            _pCurve = pCurve;
            _pickedPoint = pickedPoint;
        }
        
		@Override
		protected void start()
		{
        	disableWidget();
		}

		protected void performAction()
		{
			_props = _patchPanel.getSourceMesh().
						splitPatchCurve(_pCurve, _pickedPoint);
		}

		@Override
        protected void finish()
        {
			enableWidget(_props);
            super.finish();
        }
    }
	
	@StarOperation(title="Split patch curve at construction point")
    private class SplitPatchCurveAtConstructionPoint extends SimulationLockOperation
    {
		PatchVertex _pVertex;
		PatchCurve _pCurve;		
		NeoProperty _props;
        public SplitPatchCurveAtConstructionPoint(SimulationProcessObject sim, PatchVertex pVertex)
        {
            super(sim);
            _pVertex = pVertex;
        }
        
		@Override
		protected void start()
		{
        	disableWidget();
        	// Takes the first curve in the vertex's curve collection. If there is none, _pCurve
        	// stays null and is passed to the split as is.
        	Iterator iterator = _pVertex.getPatchCurves().getObjects().iterator();
        	if (iterator.hasNext())
			{
				_pCurve = (PatchCurve) iterator.next();
			}            	
		}

		protected void performAction()
		{
			_props = _patchPanel.getSourceMesh().
						splitPatchCurve(_pVertex, _pCurve);
		}

		@Override
        protected void finish()
        {
			enableWidget(_props);
            super.finish();
        }
    }
	
	@StarOperation(title="Split patch curve multiple points")
    private class SplitPatchCurveMultiplePoints extends SimulationLockOperation
    {
		PatchCurve _pCurve;
		int _numDiv;		
		NeoProperty _props;
        public SplitPatchCurveMultiplePoints(SimulationProcessObject sim, PatchCurve pCurve, int numDiv)
        {
            super(sim);
            _pCurve = pCurve;
            _numDiv = numDiv;            
        }
        
		@Override
		protected void start()
		{
        	disableWidget();
		}

		protected void performAction()
		{
			_props = _patchPanel.getSourceMesh().
						splitPatchCurve(_pCurve, _numDiv);
		}

		@Override
        protected void finish()
        {
			enableWidget(_props);
            super.finish();
        }
    }
}
