/*
 * Builds the options pane for the curve-split tool. Three grouped radio buttons choose the split
 * mode, write it to the pick widget, and swap in either the number-of-splits panel or the
 * split-location panel with its Apply button. The pick widget arrives later through
 * setPanelWidget, so it must be set before any radio button is used. The button's observer reads
 * getNumberOfDivisions for multiple splits and toggles the Apply controls. Apply checks the
 * location field and the curve the button recorded, then runs a lock operation that splits the
 * source mesh's curve at that location and disables the Apply controls again.
 */
package star.sweptmesher.ui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import star.base.neo.NeoDoubleField;
import star.base.neo.NeoGui;
import star.base.neo.NeoIntegerField;
import star.base.neo.NeoProperty;
import star.base.neo.UserException;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.sweptmesher.PatchCurve;

public class SplitPatchCurvePanel extends PatchPane
{
    @StarField("Split Patch Curve Options")
    public static final String SPLIT_PATCH_CURVE_OPTIONS = Localizer.getField("SPLIT_PATCH_CURVE_OPTIONS");
    /**
     * Returned by getPersistenceKey.
     */
    private static final String DND_KEY = "SplitPatchCurvePanel";
    // Split Options
    @StarField(" At Picked Location")
    public static final String AT_PICKED_LOCATION = Localizer.getField("AT_PICKED_LOCATION");
    @StarField(" At Specified Percentage")    
    public static final String AT_SPECIFIED_PERCENTAGE = Localizer.getField("AT_SPECIFIED_PERCENTAGE");
    @StarField(" Equi-spaced Multiple Splits")
    public static final String EQUI_SPACED_MULTIPLE_SPLITS = Localizer.getField("EQUI_SPACED_MULTIPLE_SPLITS");
    
    //ToolTip Definitions
    @StarField("Split patch curve at picked location.")
    public static final String SPLIT_PATCH_CURVE_AT_PICKED_LOCATION = Localizer.getField("SPLIT_PATCH_CURVE_AT_PICKED_LOCATION");
    @StarField("Split patch curve at specified % of its length.")
    public static final String SPLIT_PATCH_CURVE_AT_SPECIFIED_LENGTH = Localizer.getField("SPLIT_PATCH_CURVE_AT_SPECIFIED_LENGTH");
    @StarField("Equi-spaced multiple splits of the patch curve.")
    public static final String EQUI_SPACED_MULTIPLE_SPLITS_TOOL_TIP = Localizer.getField("EQUI_SPACED_MULTIPLE_SPLITS_TOOL_TIP");
    @StarField("Split the selected patch curve")
    public static final String SPLIT_PATCH_CURVE = Localizer.getField("SPLIT_PATCH_CURVE");
    @StarField("Split patch curves by user specified number of divisions.")
    public static final String NUM_SPLITS_TOOLTIP = Localizer.getField("NUM_SPLITS_TOOLTIP");
    @StarField("Number of Splits:")
    public static final String NUMBER_OF_SPLITS = Localizer.getField("NUMBER_OF_SPLITS");
    @StarField("Location of split if number of divisions is 2.")
    public static final String SPLIT_LOCATION_TOOLTIP = Localizer.getField("SPLIT_LOCATION_TOOLTIP");
    @StarField("Split Location:")
    public static final String SPLIT_LOCATION = Localizer.getField("SPLIT_LOCATION");
    @StarField("Apply")
    public static final String APPLY = Localizer.getField("APPLY");
    @StarField("Invalid number of divisions.")
    public static final String INVALID_NUMBER_OF_SPLITS = Localizer.getField("INVALID_NUMBER_OF_SPLITS");
    @StarField("Invalid split location.")
    public static final String INVALID_SPLIT_LOCATION = Localizer.getField("INVALID_SPLIT_LOCATION");
    @StarField("Patch curve to be split not selected.")
    public static final String PATCH_CURVE_NOT_SELECTED = Localizer.getField("PATCH_CURVE_NOT_SELECTED");
      
    /**
     * Set by setPanelWidget and null until then. The radio-button listeners dereference it, so
     * they must not fire before it is set.
     */
    SplitPatchCurveWidget _pickWidget;
    
    JPanel _numberOfSplitsPanel = null;
    private NeoIntegerField _numberOfSplitsField = null;
    private JLabel _numberOfSplitsLabel = null;
    
    private JPanel _splitLocationPanel = null;
    private NeoDoubleField _splitLocationField = null;
    private JLabel _splitLocationLabel = null;
    private JButton _splitApplyButton = null;
    PatchPanel _patchPanel;
    SimulationProcessObject _spo;
    SplitPatchCurveButton _button;    
    
    public SplitPatchCurvePanel(PatchPanel panel, SplitPatchCurveButton button)
    {
        super(panel, SPLIT_PATCH_CURVE_OPTIONS);
        _patchPanel = panel;
        _pickWidget = null;
        _button = button;
        // Looks up the process object of the simulation that owns the panel's operation, through
        // the singleton node manager.
        _spo = SimulationProcessNodeManager.getSingleton().getSimulationNode(_patchPanel.getOperation().getSimulation()).
            getSimulationProcessObject();
        // Picked location starts selected. Each listener removes the panels of the other modes;
        // Container.remove does nothing for a component that is not a child, so repeated clicks
        // leave the layout consistent.
        JRadioButton pickedLocationButton = new JRadioButton(AT_PICKED_LOCATION, true);
        pickedLocationButton.setToolTipText(SPLIT_PATCH_CURVE_AT_PICKED_LOCATION);
        pickedLocationButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                _pickWidget.setSplitMode(SplitPatchCurveButton.PICKED_LOCATION_SPLIT);
                removeSplitLocationPanel();
                removeNumberOfSplitsPanel();                
            }
        });
        JRadioButton specifiedPercentageButton = new JRadioButton(AT_SPECIFIED_PERCENTAGE, false);
        specifiedPercentageButton.setToolTipText(SPLIT_PATCH_CURVE_AT_SPECIFIED_LENGTH);
        specifiedPercentageButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                _pickWidget.setSplitMode(SplitPatchCurveButton.PERCENTAGE_SPLIT);
                addSplitLocationPanel();
                removeNumberOfSplitsPanel();                
            }
        });
        JRadioButton multipleSplitButton = new JRadioButton(EQUI_SPACED_MULTIPLE_SPLITS, false);
        multipleSplitButton.setToolTipText(EQUI_SPACED_MULTIPLE_SPLITS_TOOL_TIP);
        multipleSplitButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                _pickWidget.setSplitMode(SplitPatchCurveButton.MULTIPLE_SPLIT);
                addNumberOfSplitsPanel();
                removeSplitLocationPanel();
            }
        });
        
        // The group makes the three modes mutually exclusive.
        ButtonGroup bgroup = new ButtonGroup();
        bgroup.add(pickedLocationButton);
        bgroup.add(specifiedPercentageButton);
        bgroup.add(multipleSplitButton);
        
        NeoGui.setVerticalLayout(this); 
        add(NeoGui.unrelatedVerticalStrut());
        add(pickedLocationButton);
        add(specifiedPercentageButton);
        add(multipleSplitButton);
        add(NeoGui.unrelatedVerticalStrut());
        
        // Panel for Specifying the number of splits on this curve.
        _numberOfSplitsField = new NeoIntegerField(1, 100, 10, 1);
        _numberOfSplitsField.setToolTipText(NUM_SPLITS_TOOLTIP);
        
        _numberOfSplitsLabel = new JLabel(NUMBER_OF_SPLITS);
        _numberOfSplitsPanel = NeoGui.createVerticalPanel();
        _numberOfSplitsPanel.add(NeoGui.unrelatedVerticalStrut());
        JPanel horPanelSplit = NeoGui.createGroupLayoutPanel
                                                (_numberOfSplitsLabel, _numberOfSplitsField);
        _numberOfSplitsPanel.add(horPanelSplit);
        
        // Panel for Specifying if number of divisions are only 2.
        _splitLocationField = new NeoDoubleField(.01, 99.99, 6, 50);
        _splitLocationField.setToolTipText(SPLIT_LOCATION_TOOLTIP);
        _splitLocationLabel = new JLabel(SPLIT_LOCATION);
        
        _splitApplyButton = new JButton(APPLY);
        JPanel applyPanel = new JPanel();
        applyPanel.setLayout(new FlowLayout());
        applyPanel.add(Box.createHorizontalGlue());
        applyPanel.add(_splitApplyButton);
        applyPanel.add(Box.createHorizontalGlue());
        _splitApplyButton.addActionListener(new SplitPatchCurvePercentageListener());
        
        _splitLocationPanel = NeoGui.createVerticalPanel();
        _splitLocationPanel.add(NeoGui.unrelatedVerticalStrut());
        JPanel horPanel = NeoGui.createGroupLayoutPanel(_splitLocationLabel,_splitLocationField);
        _splitLocationPanel.add(horPanel);
        _splitLocationPanel.add(NeoGui.relatedVerticalStrut());
        _splitLocationPanel.add(applyPanel);     
        // Apply controls start disabled. The button's observer enables them when a curve is picked
        // in percentage mode, and each finished percentage split disables them again.
        enableDisableSplitApplyButtons(false);
    }
  
    /**
     * Read by the button's observer when a curve is picked in multiple-split mode.
     */
    public int getNumberOfDivisions()
    {
        return _numberOfSplitsField.getIntegerValue();
    }
    
    /**
     * Returns the value as entered; the Apply listener reads the field directly after verifying
     * it.
     */
    public double getSplitLocation()
    {
        return _splitLocationField.getDoubleValue();
    }
    
    public void setPanelWidget(SplitPatchCurveWidget widget)
    {
        _pickWidget = widget;
    }
    
    /**
     * Each add and remove helper revalidates so that the pane's layout updates immediately.
     */
    private void addNumberOfSplitsPanel()
    {
        add(_numberOfSplitsPanel);
        revalidate();
    }
    
    private void removeNumberOfSplitsPanel()
    {
        remove(_numberOfSplitsPanel);
        revalidate();
    }
    
    private void addSplitLocationPanel()
    {
        add(_splitLocationPanel);
        revalidate();
    }
    
    private void removeSplitLocationPanel()
    {
        remove(_splitLocationPanel);
        revalidate();
    }
    
    class SplitPatchCurvePercentageListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Runs the field's own input verifier. An invalid value, or no curve picked, aborts
            // with a UserException before any operation starts.
            if (!_splitLocationField.getInputVerifier().verify(_splitLocationField))
            {
            	throw new UserException(INVALID_SPLIT_LOCATION);
            }
            if (_button._pickedCurve == null)
            {
            	throw new UserException(PATCH_CURVE_NOT_SELECTED);
            }
            double splitLoc = _splitLocationField.getDoubleValue();
        	// Uses the button's _spo and _pickedCurve, because the pick state lives in the button
        	// rather than in this pane.
        	new SplitPatchCurveAtSpecifiedLocation(_button._spo, _button._pickedCurve, splitLoc).execute();            
        }  
    }

    @StarOperation(title="Split patch curve at specified location")
    private class SplitPatchCurveAtSpecifiedLocation extends SimulationLockOperation
    {
		PatchCurve _pCurve;
		NeoProperty _props;
		double _splitLoc;
        public SplitPatchCurveAtSpecifiedLocation(SimulationProcessObject sim, PatchCurve pCurve, double splitLoc)
        {
            super(sim);
            _pCurve = pCurve;
            _splitLoc = splitLoc;
        }
        
		@Override
		protected void start()
		{
        	// Disables the button's widget while the split runs, just like the button's own
        	// operations.
        	_button.disableWidget();
		}

		protected void performAction()
		{
			_props = _patchPanel.getSourceMesh().
						splitPatchCurve(_pCurve, _splitLoc);
		}

		@Override
        protected void finish()
        {       	
			_button.enableWidget(_props);
			// Disabling Apply means another curve pick in percentage mode is needed before the
			// next percentage split.
			enableDisableSplitApplyButtons(false);
            super.finish();
        }
    }
	
	/**
	 * Enables or disables the Apply button, the location field and its label together.
	 */
	public void enableDisableSplitApplyButtons(boolean state)
	{
		_splitApplyButton.setEnabled(state);
		_splitLocationField.setEnabled(state);
		_splitLocationLabel.setEnabled(state);
	}    

    public void enableMode ()
    {
    }

    public void disableMode ()
    {
    }
    
    public String getPersistenceKey ()
    {
        return DND_KEY;
    }
}
