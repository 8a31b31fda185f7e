/*
 * Builds a Swing form for choosing how mesh points are spread along patch curves picked in the
 * scene, and for smoothing the resulting patch polygon mesh. Picks come from a pick widget
 * observer, which runs a simulation-locked operation to collect the curves that propagate from the
 * pick and toggles them in the shared _pickedCurves list. The form is then filled from the stored
 * state of a single picked curve, or cut down to the division count when several curves are
 * picked. Apply buttons and Enter in the divisions field validate input and start lock operations
 * that re-mesh one curve with a stretching function, re-mesh many curves with only a division
 * count, or smooth the mesh. Each operation detaches the pick widget while it runs, reattaches it
 * in finish, and prints face statistics once every curve is meshed. enableMode has to run before
 * any picking, because it creates the widget that many methods call without checking for null.
 */
package star.sweptmesher.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoDoubleField;
import star.base.neo.NeoGui;
import star.base.neo.NeoIntegerField;
import star.base.neo.ObjectRegistry;
import star.base.neo.UserException;
import star.common.Dimensions;
import star.common.Simulation;
import star.common.Units;
import star.common.ui.DoubleWithUnitsField;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.meshing.actions.AbortableMeshLockOperation;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.DirectedMeshPartCollection;
import star.sweptmesher.DirectedPatchSourceMesh;
import star.sweptmesher.PatchCurve;
import star.sweptmesher.StretchingFunction;
import star.vis.Scene;

/**
 * Tab pane shown by the owning PatchPanel; the strings below are localized labels whose annotation
 * text is the default wording.
 */
public class PatchMeshPanel extends PatchPane
{
   // Static Fields
   @StarField("Mesh Properties")
   static public final String MESH_PROPERTIES =
   Localizer.getField("MESH_PROPERTIES");

   @StarField("Number of Divisions : ")
   static public final String NUMBER_OF_DIVISIONS =
   Localizer.getField("NUMBER_OF_DIVISIONS");

   @StarField("Distribution ")
   static public final String DISTRIBUTION =
   Localizer.getField("DISTRIBUTION");

   @StarField("Distribution Type")
   static public final String DISTRIBUTION_TYPE =
   Localizer.getField("TYPE_TYPE");

   @StarField("Close ")
   static public final String CLOSE = 
   Localizer.getField("CLOSE");

   @StarField("Constant")
   static public final String CONSTANT =
   Localizer.getField("CONSTANT");

   @StarField("One Sided Geometric")
   static public final String ONE_SIDED_GEOMETRIC =
   Localizer.getField("ONE_SIDED_GEOMETRIC");

   @StarField("Stretching Mode")
   static public final String STRETCHING_MODE =
   Localizer.getField("STRETCHING_MODE");

   @StarField("Stretching Value")
   static public final String STRETCHING_VALUE =
   Localizer.getField("STRETCHING_VALUE");

   @StarField("Initial Wall Thickness")
   static public final String INITIAL_WALL_THICKNESS =
   Localizer.getField("INITIAL_WALL_THICKNESS");


   @StarField("Thickness Ratio")
   static public final String THICKNESS_RATIO =
   Localizer.getField("THICKNESS_RATIO");

                         
   @StarField("Initialize Mesh")
   static public final String INITIALIZE_MESH =
   Localizer.getField("INITIALIZE_MESH");

   @StarField("One Sided Geometric")
   static public final String ONE_SIDED_GEOM =
   Localizer.getField("ONE_SIDED_GEOM");

   @StarField("One Sided Hyperbolic")
   static public final String ONE_SIDED_HYPERBOLIC =
   Localizer.getField("ONE_SIDED_HYPERBOLIC");

   @StarField("Two Sided Hyperbolic")
   static public final String TWO_SIDED_HYPERBOLIC =
   Localizer.getField("TWO_SIDED_HYPERBOLIC");

   @StarField("Number of Iterations : ")
   static public final String NUMBER_OF_ITERATIONS =
   Localizer.getField("NUMBER_OF_ITERATIONS");

   @StarField("Relaxation Factor : ")
   static public final String RELAXATION_FACTOR =
   Localizer.getField("RELAXATION_FACTOR");

   @StarField("Smooth")
   static public final String SMOOTH =
   Localizer.getField("SMOOTH");

   @StarField("Apply")
   static public final String APPLY =
   Localizer.getField("APPLY");

   @StarField("Apply Distribution after Smoothing : ")
   static public final String APPLY_AFTER_SMOOTHING =
   Localizer.getField("APPLY_AFTER_SMOOTHING");
   
   @StarField("Reverse Direction :")
   public final static String REVERSE_DIRECTION =
   Localizer.getField("REVERSE_DIRECTION");

   @StarField("When multiple unconnected curves are picked," +
	   " and if no prior distribution exists for a picked curve," +
	   " CONSTANT distribution is assigned")
   static public final String NUM_DIVISIONS_TOOLTIP =
   Localizer.getField("NUM_DIVISIONS_TOOLTIP");

   @StarField("Spacing at Start:")
   static public final String SPACING_AT_START =
   Localizer.getField("SPACING_AT_START");

   @StarField("Spacing at End:")
   static public final String SPACING_AT_END =
   Localizer.getField("SPACING_AT_END");
   
   @StarField("Type :") 
   static public final String TYPE =
   Localizer.getField("TYPE");

   @StarField("Patch Mesh Distribution") 
   static public final String PATCH_MESH_DISTRIBUTION =
   Localizer.getField("PATCH_MESH_DISTRIBUTION");
 
   @StarField("Invalid spacing at start.") 
   static public final String INVALID_SPACING_START =
   Localizer.getField("INVALID_SPACING_START");

   @StarField("Invalid spacing at end.") 
   static public final String INVALID_SPACING_END =
   Localizer.getField("INVALID_SPACING_END");

   /**
    * The wording matches the 1 to 10000 bounds given to the divisions field in the constructor;
    * updateMesh throws it when the value is below 1.
    */
   @StarField("Number of Divisions should at least be 1 and not more than 10,000") 
   static public final String NUM_DIVISIONS_INCORRECT =
   Localizer.getField("NUM_DIVISIONS_INCORRECT");

   @StarField("Units incorrect for start spacing") 
   static public final String UNITS_INCORRECT_START =
	   Localizer.getField("UNITS_INCORRECT_START");

   @StarField("Units incorrect for end spacing") 
   static public final String UNITS_INCORRECT_END =
	   Localizer.getField("UNITS_INCORRECT_END");

   /**
    * Thrown by reMeshCurve when either spacing, converted to SI, is zero or negative.
    */
   @StarField("Spacing value needs to be a positive number") 
   static public final String SPACING_NEGATIVE =
   Localizer.getField("SPACING_NEGATIVE");

   
   // Instance Fields
   private static final String DND_KEY = "PatchTopologyPanel";
   
   public static final int START_VERTEX = 0;
   public static final int END_VERTEX = 1;
   public static final int CONSTRUCTION_VERTEX = 2;
   public static final int REGULAR_VERTEX = 3;

   // Objects that form the basic components of this panel
   private NeoIntegerField _numberOfDivisionsField = null;
   private JLabel _numberOfDivisionsLabel = null;

   private NeoIntegerField _numberOfSmoothingIterations = null;
   private JLabel _numberOfSmoothingIterationsLabel = null;

   private NeoDoubleField _relaxationFactor = null;
   private JLabel _relaxationFactorLabel = null;

   private JPanel _smoothPanel = null;

   JPanel _mainPanel;
   // The Mode Panel determines the distribution of the mesh points;
   // each mode is selectable from its combo box
   DistributionModePanel _distributionPanel;

   JPanel _stretchingModesPanel;
   /**
    * Owning panel that supplies the operation, the source mesh, the pick mode and the undo and
    * redo buttons.
    */
   PatchPanel _panel;
   PatchPanel _PatchPanel;
   private Scene _scene;
   private Simulation _sim;
   /**
    * Operation whose guided source mesh is queried for topology completeness and whose
    * abortMeshGeneration is called by every abortable operation below.
    */
   protected DirectedMeshOperation _operation;
   
   protected DirectedMeshDisplayController _dispCont;
   /**
    * Names of the curves currently picked. One entry enables full distribution editing. More than
    * one entry leaves only the division count editable. Most methods read elementAt(0) as "the"
    * curve.
    */
   private Vector<String> _pickedCurves;

   
   private JPanel _spacingPanel = null;
   private JLabel _startSpacingLabel = null;
   private JLabel _endSpacingLabel = null;
   private DoubleWithUnitsField _startSpacing = null;
   private DoubleWithUnitsField _endSpacing = null;

   private JButton _distributionApplyButton = null;
   private JButton _smoothApplyButton = null;


   private JLabel _reverseDistributionDirectionLabel = null;
   private JCheckBox _reverseDistributionDirectionCheckBox = null;
   private JCheckBox _applyDistributionAfterSmoothingCheckBox = null;

   int _numCellsInSourceMesh;

   /**
    * Null until addWiget runs and null again after removeWidget; updateSpacingInformation,
    * updateEnabled(false), the reverse checkbox listener and enableWidget all use it directly.
    */
   PickCurvesPatchMeshWidget _pickWidget = null;
   
   DirectedPatchSourceMesh _sourceMesh;
   
   /**
    * Process object that every lock operation in this class is constructed with; it is looked up
    * from the simulation's process node.
    */
   SimulationProcessObject _spo;


   /**
    * Panel class that defines the Mesh properties
    * 
    * @param panel
    *            The Panel which needs to be referenced for the panel class (Mesh
    *            Operation)
    */
   public PatchMeshPanel(PatchPanel panel) 
   {
      super(panel, PatchMeshPanel.MESH_PROPERTIES);
      
      _pickedCurves = new Vector<String>();
      _panel = panel;
      _operation = panel.getOperation();
      _sourceMesh = _panel.getSourceMesh();
      _spo = SimulationProcessNodeManager.getSingleton().
			getSimulationNode(_panel.getOperation().getSimulation()).
			getSimulationProcessObject();
      _dispCont = _operation.getDisplayController();
      _sim = _operation.getSimulation();
      // The selected scene is captured once here, and every later widget, close-button and
      // pipeline call goes to this same scene.
      _scene = _operation.getSimulation().getSceneManager().getSelectedScene();
  
      _mainPanel = NeoGui.createVerticalBoxPanel();
      _mainPanel.add(NeoGui.relatedVerticalStrut());
      
      // Adding the number of divisions field
	    _numberOfDivisionsField = new NeoIntegerField(1, 10000, 0, 0);
	    // Typing marks the distribution as changed so Apply lights up; releasing Enter re-meshes
	    // all picked curves using only the division count.
	    _numberOfDivisionsField.addKeyListener(new NumberOfDivisionsKeyListener());
	    _numberOfDivisionsField.setToolTipText(NUM_DIVISIONS_TOOLTIP);
        _numberOfDivisionsLabel = new JLabel(NUMBER_OF_DIVISIONS);

        JPanel divisionsPanel = NeoGui.createHorizontalBoxPanel();
        divisionsPanel.add(_numberOfDivisionsLabel);
        divisionsPanel.add(_numberOfDivisionsField);

        _mainPanel.add(divisionsPanel);
        
        _mainPanel.add(NeoGui.unrelatedVerticalStrut());
      //adding distribution mode panel
      // Initialize an empty panel
      JPanel emptyPanel1 = new JPanel();
      emptyPanel1.setToolTipText("Empty Panel 1");
      JPanel emptyPanel2 = new JPanel();
      emptyPanel2.setToolTipText("Empty Panel 2");
      // Items are added before createObservers runs, so filling the combo does not trigger the
      // mode-change handler.
      _distributionPanel = new DistributionModePanel(this);
      _distributionPanel.setAlignmentX(0.5f);

      // Adding new Panel-Mode Entries

      _distributionPanel.addNewModePanel(emptyPanel1, 0, CONSTANT);
      // The integers 0 to 3 are the mode numbers used by the switch statements below and by
      // StretchingFunction.getSelected and setSelected. Mode 0 disables both spacings, modes 1 and
      // 2 use only the start spacing, and mode 3 uses both.
      _distributionPanel.addNewModePanel(emptyPanel2, 1, ONE_SIDED_GEOM);
      _distributionPanel.addNewModePanel(emptyPanel1, 2, ONE_SIDED_HYPERBOLIC);
      _distributionPanel.addNewModePanel(emptyPanel2, 3, TWO_SIDED_HYPERBOLIC);
      
      JPanel distPanel = NeoGui.createVerticalBoxPanel();
      distPanel.setBorder(NeoGui.createTitledNoSpacedBorder(DISTRIBUTION));
      distPanel.add(Box.createHorizontalGlue());
      distPanel.add(_distributionPanel);
      distPanel.add(Box.createHorizontalGlue());

      _mainPanel.add(distPanel);
      _mainPanel.add(Box.createVerticalGlue());
      
      // The reverse-direction checkbox carries its own text on its left; the separate label object
      // only has its enabled state toggled.
      JPanel reverseDistributionDirectionPanel = NeoGui.createHorizontalBoxPanel();
      _reverseDistributionDirectionLabel = new JLabel(REVERSE_DIRECTION);
      _reverseDistributionDirectionCheckBox = new JCheckBox(REVERSE_DIRECTION);
      _reverseDistributionDirectionCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
      
      reverseDistributionDirectionPanel.add(Box.createHorizontalGlue());
      reverseDistributionDirectionPanel.add(NeoGui.relatedHorizontalStrut());
      distPanel.add(NeoGui.relatedVerticalStrut());
      reverseDistributionDirectionPanel.add(_reverseDistributionDirectionCheckBox);
      reverseDistributionDirectionPanel.add(NeoGui.relatedVerticalStrut());
      distPanel.add(reverseDistributionDirectionPanel);
      // Spacing panel
      _spacingPanel = NeoGui.createVerticalBoxPanel();
      _spacingPanel.add(Box.createHorizontalGlue());
      
		// A Dimensions with length exponent 1 asks the units manager for the simulation's
		// preferred length unit; getLengthUnits repeats the same lookup.
		Dimensions dims = new Dimensions();
		dims.setLength(1);
		Units units = _sim.getUnitsManager().getPreferredUnits(
				dims.getDimensions());		
      _startSpacing = new DoubleWithUnitsField(0.1, units);
      // COMMIT on focus loss stores typed text as the field value when focus leaves, so getSIValue
      // sees an edit even if Enter was never pressed.
      _startSpacing.setFocusLostBehavior(JFormattedTextField.COMMIT);
      _endSpacing = new DoubleWithUnitsField(0.1, units);
      _endSpacing.setFocusLostBehavior(JFormattedTextField.COMMIT);
      _startSpacing.addKeyListener(new SpacingKeyListener());
      _endSpacing.addKeyListener(new SpacingKeyListener());
      JPanel startSpacingPanel = NeoGui.createHorizontalBoxPanel();
      JPanel endSpacingPanel = NeoGui.createHorizontalBoxPanel();
      _startSpacingLabel = new JLabel(SPACING_AT_START);
      _endSpacingLabel = new JLabel(SPACING_AT_END);
      
      startSpacingPanel.add(_startSpacingLabel);
      startSpacingPanel.add(NeoGui.relatedHorizontalStrut());
      startSpacingPanel.add(_startSpacing);
      
      endSpacingPanel.add(_endSpacingLabel);
      endSpacingPanel.add(NeoGui.unrelatedHorizontalStrut());
      endSpacingPanel.add(_endSpacing);
      _spacingPanel.add(startSpacingPanel);
      _spacingPanel.add(NeoGui.relatedVerticalStrut());
      _spacingPanel.add(endSpacingPanel);
      distPanel.add(NeoGui.unrelatedVerticalStrut());
      distPanel.add(_spacingPanel);
      _spacingPanel.add(NeoGui.relatedVerticalStrut());
      _distributionApplyButton = new JButton(APPLY);
      distPanel.add(_distributionApplyButton);
      distPanel.add(NeoGui.relatedVerticalStrut());
      // The combo selects its first added item, so the starting mode is 0 and both spacing fields
      // start disabled. _pickWidget is still null here, so no arrow call is made; only the scene
      // pipeline is refreshed.
      updateSpacingFieldState();

      // End adding the spacingPanel
      
      add(_mainPanel);
      // Adding Observers to the fields
      _distributionPanel.createObservers();
      
      
      // Iteration count is bounded 0 to 10000; typing in it re-enables the smoothing Apply button
      // through SmoothingKeyListener.
      _numberOfSmoothingIterations = new NeoIntegerField(0, 10000, 0, 0);
      _numberOfSmoothingIterationsLabel = new JLabel(NUMBER_OF_ITERATIONS);
      _numberOfSmoothingIterations.addKeyListener(new SmoothingKeyListener());

      // The relaxation factor starts at 0.25 and is read only when SmoothPolyMesh runs.
      _relaxationFactor = new NeoDoubleField(0.0, 1.0, 4, 0.0);
      _relaxationFactor.setValue(0.25);
      _relaxationFactorLabel = new JLabel(RELAXATION_FACTOR);

      JPanel numberOfSmoothingIterationsPanel = NeoGui
      .createHorizontalBoxPanel();
      numberOfSmoothingIterationsPanel.add(_numberOfSmoothingIterationsLabel);
      numberOfSmoothingIterationsPanel.add(_numberOfSmoothingIterations);
      _smoothPanel = NeoGui.createVerticalBoxPanel();
      _smoothPanel.add(Box.createHorizontalGlue());
      _smoothPanel.add(numberOfSmoothingIterationsPanel);
      _smoothPanel.add(NeoGui.relatedVerticalStrut());
      _smoothPanel.add(NeoGui.relatedVerticalStrut());
      _smoothApplyButton = new JButton(APPLY);
      // Smoothing runs as an abortable lock operation against the whole source mesh, not only the
      // picked curves.
      _smoothApplyButton.addActionListener(new ApplySmoothButtonListener());
      
      JPanel applyDistributionAfterSmoothingPanel = NeoGui.createHorizontalBoxPanel();
      _applyDistributionAfterSmoothingCheckBox = new JCheckBox(APPLY_AFTER_SMOOTHING);
      // Toggling this box only re-enables smoothing Apply; its value is read when a meshing or
      // smoothing operation performs its action.
      _applyDistributionAfterSmoothingCheckBox.addActionListener
      (new ApplyDistributionAfterSmoothingCheckboxListener());
      _applyDistributionAfterSmoothingCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
      applyDistributionAfterSmoothingPanel.add(_applyDistributionAfterSmoothingCheckBox);
      _smoothPanel.add(applyDistributionAfterSmoothingPanel);
      _smoothPanel.add(NeoGui.relatedVerticalStrut());
      _smoothPanel.add(_smoothApplyButton);
      _smoothPanel.add(NeoGui.relatedVerticalStrut());
      JPanel smoothOuterPanel = NeoGui.createVerticalBoxPanel();
      smoothOuterPanel.setBorder(NeoGui.createTitledNoSpacedBorder
      (SMOOTH));
      smoothOuterPanel.add(Box.createHorizontalGlue());
      smoothOuterPanel.add(_smoothPanel);
      _mainPanel.add(NeoGui.unrelatedVerticalStrut());
      _mainPanel.add(smoothOuterPanel);
      _numCellsInSourceMesh = 0;
   } // end Constructor public PatchMeshPanel(PatchPanel panel)

  
   /**
    * Sets the reverse checkbox, spacing fields and direction arrow to match the combo's current
    * mode. It always clears the reverse checkbox first. When the widget exists and the mode is not
    * 0, it expects _pickedCurves to hold at least one name, because the arrow follows
    * elementAt(0).
    */
   private void updateSpacingFieldState() {
	   // Constant, One Sided Geometric, One Sided Hyperbolic
	   // Two Sided Hyperbolic
	   _reverseDistributionDirectionLabel.setEnabled(true);
	   _reverseDistributionDirectionCheckBox.setEnabled(true);
	   _reverseDistributionDirectionCheckBox.setSelected(false);
	   // Example: mode 1 (one-sided geometric) enables only the start spacing and points the arrow
	   // along the first picked curve, while mode 3 enables both spacings.
	   switch (_distributionPanel.getCurrentMode()) {
	         case 0:
	        	 _startSpacingLabel.setEnabled(false);
	        	 _endSpacingLabel.setEnabled(false);
	        	 _startSpacing.setEnabled(false);
	        	 _endSpacing.setEnabled(false);
	        	 _reverseDistributionDirectionLabel.setEnabled(false);
	        	 _reverseDistributionDirectionCheckBox.setEnabled(false);
	        	 if (_pickWidget != null) {
	        		 _pickWidget.showArrowActor("");
	        	 }
	        	 break;
	         case 1:
	         case 2:
	        	 _startSpacingLabel.setEnabled(true);
	        	 _endSpacingLabel.setEnabled(false);
	        	 _startSpacing.setEnabled(true);
	        	 _endSpacing.setEnabled(false);
	        	 if (_pickWidget != null) {
	        		 _pickWidget.showArrowActor(_pickedCurves.elementAt(0));
	        	 }
	        	 break;
	         case 3:
	        	 _startSpacingLabel.setEnabled(true);
	        	 _endSpacingLabel.setEnabled(true);
	        	 _startSpacing.setEnabled(true);
	        	 _endSpacing.setEnabled(true);
	        	 if (_pickWidget != null) {
	        		 _pickWidget.showArrowActor(_pickedCurves.elementAt(0));
	        	 }
	        	 break;
	   }
	   // Redraws the scene so that the arrow change becomes visible.
	   _scene.updatePipeline();
   }
   /**
    * Modal Single Listing based Panel
    * 
    */
   private class DistributionModePanel extends JPanel
   {
      PatchMeshPanel _parentPanel = null;
      private NeoComboBox _mode = null;
      private JPanel _modePanels = null;
      private JLabel _distributionLabel = null;

      DistributionModePanel(PatchMeshPanel patchPanel) 
      {
         _parentPanel = patchPanel;

         setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
         JPanel modeSelector = NeoGui.createHorizontalBoxPanel();

         
         _mode = new NeoComboBox();
         _distributionLabel = new JLabel(TYPE);
         _mode.setToolTipText(PATCH_MESH_DISTRIBUTION);
         // setting up the label
         modeSelector.add(Box.createHorizontalGlue());
         modeSelector.add(_distributionLabel);
         modeSelector.add(NeoGui.relatedHorizontalStrut());
         modeSelector.add(_mode);
         modeSelector.add(Box.createHorizontalGlue());
         
         add(modeSelector);
         _modePanels = new JPanel();
         _modePanels.setLayout(new BoxLayout(_modePanels, BoxLayout.Y_AXIS));
         add(_modePanels);
      }
      
      /**
       * Only the combo and its label change; the panel's own enabled flag and the items are left
       * as they are.
       */
      @Override
      public void setEnabled(boolean state) 
      {
    	  _mode.setEnabled(state);
    	  _distributionLabel.setEnabled(state);
      }

      // Creating the observable and observers for the combobox
      void createObservers() {
         // stretching modes combo listener
         _mode.addActionListener(new DistributionModeComboListener());
         // Attached here, after all four items have been added by the constructor, so item
         // insertion never reaches these listeners.
         _distributionApplyButton.addActionListener(new ApplyDistributionButtonListener());
         _reverseDistributionDirectionCheckBox.addActionListener(new ReverseDirectionCheckboxListener());
       }

      /**
       * Items keep the order in which they are added, so the combo index equals the mode number
       * only because modes were added 0 to 3 in order.
       */
      void addNewModePanel(JPanel panel, int mode, String displayString) {
         _mode.addItem(new DistributionModeComboBoxItem(displayString, mode,
               panel));
      }

      // function to enable and disable the modes
      void setModeEnabled(int mode, boolean enabled) {
         DistributionModeComboBoxItem item;
         for (int i = 0; i < _mode.getItemCount(); i++) {
            item = (DistributionModeComboBoxItem)_mode.getItemAt(i);
            if (item.getDistributionMode() == mode) {
               item.setEnabled(enabled);
               break;
            }
         }
      }

      // select a mode (This function helps in triggering the window events)
      void setMode(int mode) {
         DistributionModeComboBoxItem item;
         for (int i = 0; i < _mode.getItemCount(); i++) {
            item = (DistributionModeComboBoxItem)_mode.getItemAt(i);
            if (item.getDistributionMode() == mode) {
               _mode.setSelectedIndex(i);
               break;
            }
         }
      }

      /**
       * Casts the selected item, so an item must be selected; this holds once any item has been
       * added.
       */
      public int getCurrentMode() {
         DistributionModeComboBoxItem item = (DistributionModeComboBoxItem) _mode.getSelectedItem();
         return item.getDistributionMode();
      }

      /**
       * Combo entry; the default renderer shows toString, so _itemName is the visible label.
       */
      private class DistributionModeComboBoxItem {
         
         public String _itemName;
         public boolean _enabled;
         public int _mode;
         public JPanel _panel;
         
         public DistributionModeComboBoxItem(String itemName, int mode, JPanel panel) {
            _enabled = true;
            _itemName = itemName;
            _mode = mode;
            _panel = panel;
         }

         public DistributionModeComboBoxItem(String itemName, int mode, JPanel panel,
               boolean enabled) {
            _enabled = enabled;
            _mode = mode;
            _itemName = itemName;
            _panel = panel;
         }

         public int getDistributionMode() {
            return _mode;
         }

         public boolean isEnabled() {
            return _enabled;
         }

         public void setEnabled(boolean enabled) {
            _enabled = enabled;
         }

         public String toString() {
            return _itemName;
         }

         public JPanel getPanel() {
            return _panel;
         }

      };

      /**
       * Runs on every mode selection, whether it comes from the user or from setMode.
       */
      class DistributionModeComboListener implements ActionListener 
  	  {
         DistributionModeComboBoxItem _currentItem = null;

         public void actionPerformed(ActionEvent e) 
    	 {
            NeoComboBox comboBox = (NeoComboBox) e.getSource();

            DistributionModeComboBoxItem selectedItem = (DistributionModeComboBoxItem) comboBox
                  .getSelectedItem();
            // Calling the function to update the spacing field and other
            // parameters needed
            updateSpacingFieldState();
            
            // With exactly one picked curve and a directional mode, the arrow is re-aimed to
            // reflect the curve's stored direction and the checkbox.
            if ((_pickedCurves.size()==1) && (selectedItem.getDistributionMode() != 0)) {
                updateDirectionArrow();
            }
            // Any mode change counts as an edit that can be applied.
            _distributionApplyButton.setEnabled(true);
         }

      }
      /**
       * The arrow is flipped when the curve's stored reversal and the checkbox disagree, i.e. XOR.
       * Example: stored reversed with the box unchecked gives true, and stored reversed with the
       * box checked gives false.
       */
      public void updateDirectionArrow() {
    	  PatchCurve pCurve = getPickedCurve(_pickedCurves.elementAt(0));
	      boolean isReversed = _reverseDistributionDirectionCheckBox.isSelected();
	      boolean reverseArrow = false;
	      if (pCurve.getDistributionReversed()) {
	    	  if (!isReversed)
	    		  reverseArrow = true;
	      } else {
	    	  if (isReversed)
	    		  reverseArrow = true;
	      }
    	  _pickWidget.reverseArrowActor(reverseArrow);
      }
      /**
       * Start spacing is verified in every mode, including mode 0 where the field is disabled,
       * while end spacing is checked only for mode 3. A failed check throws UserException out of
       * the event handler before any meshing starts.
       */
      class ApplyDistributionButtonListener implements ActionListener {
          public void actionPerformed(ActionEvent e) {
        	if (!_startSpacing.getInputVerifier().verify(_startSpacing)) {
        		throw new UserException(INVALID_SPACING_START);
        	}  
        	if ((_distributionPanel.getCurrentMode() == 3) && (!_endSpacing.getInputVerifier().verify(_endSpacing))) {
        		throw new UserException(INVALID_SPACING_END);
        	}
          	updateMesh();
          	// Apply is disabled afterwards even when updateMesh returned early without meshing.
          	_distributionApplyButton.setEnabled(false);
          }

      }
      /**
       * Each toggle, checked or unchecked, calls reverseArrowActor(true) and marks the
       * distribution as changed.
       */
      class ReverseDirectionCheckboxListener implements ActionListener {
          public void actionPerformed(ActionEvent e) {
        	  _pickWidget.reverseArrowActor(true);
        	  _distributionApplyButton.setEnabled(true);
          }
       }
   }

   /**
    * Only re-arms smoothing Apply; the checkbox value is read later by the operations.
    */
   class ApplyDistributionAfterSmoothingCheckboxListener implements ActionListener {
       public void actionPerformed(ActionEvent e) {
     	  _smoothApplyButton.setEnabled(true);
       }

    }
   

   class ApplySmoothButtonListener implements ActionListener 
   {
      public void actionPerformed(ActionEvent e) {
    	  // A new operation is created per click; it reads the iteration count and relaxation
    	  // factor when it performs its action.
    	  new SmoothPolyMesh(_spo).execute();
      }
   }
   
   /**
    * Fills the form from a curve's stored stretching function and spacings. setMode fires the
    * combo listener, which already resets the fields, and this switch then sets the enabled states
    * and stored spacing values explicitly. It needs a non-null _pickWidget and, for modes 1 to 3,
    * at least one picked name.
    */
   private void updateSpacingInformation(PatchCurve pc) {
	   int mode = pc.getStretchingFunction().getSelected();
	   _reverseDistributionDirectionCheckBox.setSelected(false);
	   switch (mode) {
	         case 0:
	        	 _distributionPanel.setMode(0);
        	 
	        	 _startSpacingLabel.setEnabled(false);
	        	 _endSpacingLabel.setEnabled(false);
	        	 _startSpacing.setEnabled(false);
	        	 _endSpacing.setEnabled(false);
	        	 _reverseDistributionDirectionLabel.setEnabled(false);
	        	 _reverseDistributionDirectionCheckBox.setEnabled(false);
	        	 _pickWidget.showArrowActor("");
	        	 break;
	         case 1:
	        	 _distributionPanel.setMode(1);
	        	 
	        	 _startSpacingLabel.setEnabled(true);
	        	 _endSpacingLabel.setEnabled(false);
	        	 _startSpacing.setEnabled(true);
	        	 _endSpacing.setEnabled(false);
	        	 // Only the start spacing is loaded for one-sided modes, and the end field keeps
	        	 // whatever value it had before.
	        	 _startSpacing.setSIValueSilently(pc.getStartSpacing());
	        	 _reverseDistributionDirectionLabel.setEnabled(true);
	        	 _reverseDistributionDirectionCheckBox.setEnabled(true);
	        	 _pickWidget.showArrowActor(_pickedCurves.elementAt(0));
	        	 break;
	         case 2:
	        	 _distributionPanel.setMode(2);
	        	
	        	 _startSpacingLabel.setEnabled(true);
	        	 _endSpacingLabel.setEnabled(false);
	        	 _startSpacing.setEnabled(true);
	        	 _endSpacing.setEnabled(false);
	        	 _startSpacing.setSIValueSilently(pc.getStartSpacing());
	        	 _reverseDistributionDirectionLabel.setEnabled(true);
	        	 _reverseDistributionDirectionCheckBox.setEnabled(true);
	        	 _pickWidget.showArrowActor(_pickedCurves.elementAt(0));
	        	 break;
	         case 3:
	        	 _distributionPanel.setMode(3);

	        	 _startSpacingLabel.setEnabled(true);
	        	 _endSpacingLabel.setEnabled(true);
	        	 _startSpacing.setEnabled(true);
	        	 _endSpacing.setEnabled(true);
	        	 _startSpacing.setSIValueSilently(pc.getStartSpacing());
	        	 _endSpacing.setSIValueSilently(pc.getEndSpacing());
	        	 _reverseDistributionDirectionLabel.setEnabled(true);
	        	 _reverseDistributionDirectionCheckBox.setEnabled(true);
	        	 _pickWidget.showArrowActor(_pickedCurves.elementAt(0));
	        	 break;
	   }
   }
   
   /**
    * Locks the simulation, asks the source mesh for the curves that propagate from a picked curve,
    * and then toggles that set in the selection.
    */
   @StarOperation(title = "Get Propagating Curves")
   private class GetPropagatingCurves extends SimulationLockOperation 
   {

      String _pickedCurve;
      Vector<String> _connectedCurves;

      public GetPropagatingCurves(SimulationProcessObject sim, String pickedCurve) 
      {
         super(sim);
         _connectedCurves = new Vector<String>();
         _pickedCurve = pickedCurve;
      }
      
      /**
       * Detaching the widget blocks further picks while the lock is held; finish reattaches it.
       */
      protected void start() 
      {
    	  disableWidget();
      }

      protected void performAction() 
      {
    	  // Fills _connectedCurves in place; the picked curve itself is assumed to appear in that
    	  // set for the toggle test in finish.
    	  _panel.getSourceMesh().getPropagatingCurves(_pickedCurve, _connectedCurves);
      }

      /**
       * Only the first picked name found in the connected set is removed. Example: picked = [A],
       * Ctrl-pick B whose propagating set contains A, so the set is un-highlighted and A removed,
       * leaving picked empty. If B's set does not contain A, the set is highlighted and picked
       * becomes [A, B].
       */
      protected void finish() 
      {
		   // Run through the pickedCurves vector to see if it presently contains any of
		   // the curves in _connectedcurves
		   // Need to set boolean contains accordingly
	      boolean contains = false;
	      String contained = null;
	      for (int i = 0; i < _pickedCurves.size(); i++){
	    	  if (_connectedCurves.contains(_pickedCurves.elementAt(i))) {
	    		  contains = true;
	    		  contained = _pickedCurves.elementAt(i);
	    		  break;
	    	  }
	      }
		   if (contains){
			   _pickWidget.setRemoveCurvesList(_connectedCurves);
			   // remove the already picked curve that is connected to the new pick
			   _pickedCurves.remove(contained);
		   }
		   else{
			   _pickWidget.setAddCurvesList(_connectedCurves);
			   _pickedCurves.add(_pickedCurve);
		   }

	      if (!_pickedCurves.isEmpty()) {
	         if (_pickedCurves.size() == 1) {
	        	 PatchCurve pc = getPickedCurve(_pickedCurves.elementAt(0));
	        	 // An unresolved name ends the operation early, so the smoothing-panel reset and
	        	 // close-button enable below are skipped.
	        	 if (pc == null) {
	        		 enableWidget();
	        		 super.finish();
	        		 return;
	        	 }
	        	 int numDiv = pc.getNumMeshPoints();
	        	 _numberOfDivisionsField.setValue(numDiv);
	        	 updateSpacingInformation(pc);
	        	 // Runs after updateSpacingInformation, so the Apply button that the setMode
	        	 // listener enabled ends up disabled until the user edits something.
	        	 updateEnabled(true);
	         }
		     else {
		        // With several curves only the division count stays editable, matching
		        // reMeshMultipleCurves, which sends no distribution.
		        updateEnabled(false);
		        updateNumberOfDivisionsEnabled(true);
		     }
	      } 
	      else {
             updateEnabled(false);
	      }
	      
		   //this should be after the distribution stuff
		   enableDisableSmoothPanel(false);	   
		   _scene.getSceneWidgetControl().setCloseEnabled(true);
		   enableWidget();
	      	
		   super.finish();
      }
   }
   
   /**
    * Resolves a curve name through the source mesh's object registry; it returns null when no
    * object has that key.
    */
   PatchCurve getPickedCurve(String name){
	   ObjectRegistry registry = _sourceMesh.getObjectRegistry();
	   
	   ClientServerObject cso = registry.hasObject(registry.generateObjectKey(name));
	   if (cso == null) return null;
	   return (PatchCurve) cso;
   }


	/**
	 * Spacing and reverse controls follow the current mode, so mode 0 leaves them untouched. Apply
	 * is always disabled and the reverse box always cleared, and disabling also resets the
	 * widget's arrow.
	 */
	public void updateEnabled(boolean state) {
	     _numberOfDivisionsLabel.setEnabled(state);
	     _numberOfDivisionsField.setEnabled(state);
	     _distributionPanel.setEnabled(state);
	     if (_distributionPanel.getCurrentMode()!=0){
	    	 _startSpacing.setEnabled(state);
	    	 _startSpacingLabel.setEnabled(state);
	    	 _reverseDistributionDirectionCheckBox.setEnabled(state);
	    	 _reverseDistributionDirectionLabel.setEnabled(state);
	     }
	     if (_distributionPanel.getCurrentMode()==3){
	    	 _endSpacing.setEnabled(state); 
	    	 _endSpacingLabel.setEnabled(state);
	     }
	     _distributionApplyButton.setEnabled(false);
         _reverseDistributionDirectionCheckBox.setSelected(false);
         if (!state) {
		     	_pickWidget.showArrowActor("");
		 }
	}
	/**
	 * Used for multi-curve picks, where only the division count may change.
	 */
	public void updateNumberOfDivisionsEnabled(boolean state) {
	     _numberOfDivisionsLabel.setEnabled(state);
	     _numberOfDivisionsField.setEnabled(state);
	}
  
	/**
	 * Order matters here: the widget must exist before the controls are disabled and before
	 * EnablePatchMeshMode's finish sets the pick mode and refreshes the scene. Undo and redo are
	 * turned off once the operation has been started.
	 */
	public void enableMode() 
	{
		_panel.setPickMode(PatchPanel.SELECT_PATCH_CURVE_MODE);
		addWiget();
		disableAllButtons();
		repaint();
		revalidate();
		new EnablePatchMeshMode(_spo).execute();
		// Turning off the UNDO/REDO buttons.
		_panel.getUndo().setEnabled(false);
		_panel.getRedo().setEnabled(false);
	}

	public void disableMode() 
	{
		// Fully removes and disposes the widget, whereas disableWidget only detaches it.
		removeWidget();
	}
   
   /**
    * Creates a new widget on each call, loaded with every patch curve key of the source mesh and
    * observed by PickedPatchCurveObserver.
    */
   public void addWiget() {
  		_pickWidget = new PickCurvesPatchMeshWidget(_scene.getDrawableScene());
  		setWidgetProperties();
  		_pickWidget.getSelectionChangedObservable().addObserver(
				new PickedPatchCurveObserver());
  		_scene.getDrawableIteractor().addFirst(_pickWidget);
  		
   }
   
   /**
    * The null guard makes repeated calls do nothing after the first.
    */
   public void removeWidget() {
		if (_pickWidget == null)
			return;
		_scene.getDrawableIteractor().removeWidget(_pickWidget);
		_pickWidget.finish();
		_pickWidget = null;
  }
   
	public void setWidgetProperties() 
	{
		_pickWidget.setPatchCurvesList(_sourceMesh.getPatchCurveManager()
				.getObjectKeys());
	}
	
	   /**
	    * Operations pair disableWidget in start or startTask with this call in finish, so the same
	    * widget object is reattached.
	    */
	   public void enableWidget(){
		   _scene.getDrawableIteractor().addFirst(_pickWidget);
   }
	   
	   public void disableWidget(){
		   _scene.getDrawableIteractor().removeWidget(_pickWidget);
   }
  
   /**
    * Fixed key returned for persistence of this pane.
    */
   public String getPersistenceKey() 
   {
      return DND_KEY;
   }
   
   /**
    * Unlike updateEnabled(false), this also disables the reverse checkbox and label whatever the
    * mode is.
    */
   public void disableAllButtons() 
   {
	   _numberOfDivisionsLabel.setEnabled(false);
	   _numberOfDivisionsField.setEnabled(false);
	   _distributionPanel.setEnabled(false);
	   if (_distributionPanel.getCurrentMode()!=0){
		   _startSpacing.setEnabled(false);
		   _startSpacingLabel.setEnabled(false);
	   }
	   if (_distributionPanel.getCurrentMode()==3){
		   _endSpacing.setEnabled(false); 
		   _endSpacingLabel.setEnabled(false);
	   }
	   _distributionApplyButton.setEnabled(false);
       _reverseDistributionDirectionCheckBox.setEnabled(false);
       _reverseDistributionDirectionCheckBox.setSelected(false);
       _reverseDistributionDirectionLabel.setEnabled(false);
   }
   
   /**
    * Returns without action when topology is incomplete or when the divisions field is disabled,
    * which is the case with nothing picked or while a multi-curve operation runs. One picked curve
    * goes through reMeshCurve with its distribution, and several go through reMeshMultipleCurves
    * with only the division count.
    */
   public void updateMesh() 
   {
	   if (!_operation.getGuidedPatchSourceMesh().getPatchTopologyCompleteness()) {
			return;
	   }
	   if (!_numberOfDivisionsField.isEnabled()) {
		   return;
	   }
	   if (_numberOfDivisionsField.getIntegerValue() < 1) {
		   throw new UserException(NUM_DIVISIONS_INCORRECT);
	   }
	// Retrieve and check the number of curves that are in the selection list
		int size = _pickedCurves.size();
		if (size > 0) {
			if (size == 1) {
				reMeshCurve();
			} 
			else {
				reMeshMultipleCurves();
			}

		}
   }

   /**
    * Used for Enter in the divisions field. Even a single picked curve takes the multi-curve path,
    * so only the division count is sent and the reverse box is cleared afterwards.
    */
   public void updateMeshMultipleCurves() 
   {
	   if (!_operation.getGuidedPatchSourceMesh().getPatchTopologyCompleteness()) {
			return;
	   }
	   if (!_numberOfDivisionsField.isEnabled()) {
		   return;
	   }
	   if (_numberOfDivisionsField.getIntegerValue() < 1) {
		   throw new UserException(NUM_DIVISIONS_INCORRECT);
	   }
	// Retrieve and check the number of curves that are in the selection list
		int size = _pickedCurves.size();
		if (size > 0) {
			reMeshMultipleCurves();
	        _reverseDistributionDirectionCheckBox.setSelected(false);
		}
   }


   private class NumberOfDivisionsKeyListener extends KeyAdapter 
   {

      /**
       * keyTyped marks any character typed as an edit.
       */
      public void keyTyped(KeyEvent e) 
      {
		_distributionApplyButton.setEnabled(true);
      }

      public void keyReleased(KeyEvent e) 
      {
         // Enter is tested on release because keyTyped events carry VK_UNDEFINED as their key
         // code.
         if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            updateMeshMultipleCurves();
         }
      }
   }
   
   /**
    * Any typed character in either spacing field marks the distribution as changed.
    */
   private class SpacingKeyListener extends KeyAdapter 
   {
	   public void keyTyped(KeyEvent e) 
	   {

		   _distributionApplyButton.setEnabled(true);
	   }
   }
   
   
   private class SmoothingKeyListener extends KeyAdapter 
   {

      public void keyTyped(KeyEvent e) 
      {
    	  	_smoothApplyButton.setEnabled(true);
      }

   }


   
   /**
    * Same preferred-length-unit lookup as the constructor, used to check that both spacing fields
    * still hold length units.
    */
   private Units getLengthUnits(Simulation sim) 
   {
	   Dimensions dims = new Dimensions();
	   dims.setLength(1);
	   return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
   }
   
   // Re-meshing a curve needs the stretching function (start spacing,
   // end spacing), the patch curve and the number of divisions
   public void reMeshCurve() 
   {
	   if (_pickedCurves.isEmpty()){
		   return;
	   }
	   PatchCurve pc = getPickedCurve(_pickedCurves.elementAt(0));
	   StretchingFunction distributionType = pc.getStretchingFunction();
	   distributionType .setSelected(_distributionPanel.getCurrentMode());
	   if (!_startSpacing.getUnits().compatible(getLengthUnits(_panel.getOperation().getSimulation()))) 
	   {
		   throw new UserException(UNITS_INCORRECT_START);
	   }
	   if (!_endSpacing.getUnits().compatible(getLengthUnits(_panel.getOperation().getSimulation()))) 
	   {
		   throw new UserException(UNITS_INCORRECT_END);
	   }
	   double startSpacing= _startSpacing.getSIValue();
	   double endSpacing= _endSpacing.getSIValue();
	   if((startSpacing <= 0) || (endSpacing <= 0) ) 
	   {
		   throw new UserException(SPACING_NEGATIVE);
	   }
	   	int numMeshPoints = _numberOfDivisionsField.getIntegerValue();
		// Zero points skip meshing; updateMesh already rejects values below 1 before reaching
		// here.
		if (numMeshPoints != 0)
		{
		    new DefineMeshSinglePatchCurve(_spo,  
		    		                                       _pickedCurves.elementAt(0),
		    		                                       numMeshPoints,
		    		                                       distributionType,
		    		                                       startSpacing,
		    		                                       endSpacing) .execute();
		}
	}

   /**
    * Hands the live _pickedCurves vector to the operation, which resolves it into curve objects in
    * startTask.
    */
   public void reMeshMultipleCurves() 
   {
	   if (_pickedCurves.isEmpty()){
		   return;
	   }
		int numMeshPoints = _numberOfDivisionsField.getIntegerValue();
	    if (numMeshPoints != 0)
	    {
	          new DefineMeshMultiplePatchCurves (_spo, 
	        		                        _pickedCurves, 
	        		                        numMeshPoints).execute();	    	  
	    }
	}


   
   // Commands with @StarOperations
	@StarOperation(title = "Enable Patch Mesh Mode")
	private class EnablePatchMeshMode extends AbortableMeshLockOperation 
	{
		
		/**
		 * Face statistics returned by the source mesh and printed in finish.
		 */
		Vector <Integer> meshStat;
		
		public EnablePatchMeshMode(SimulationProcessObject sim) {
			super(sim);
		}

		/**
		 * Abort delegates to the operation's own mesh-generation abort when an operation exists.
		 */
		protected void abortMeshOperation() 
		{
			if (_operation != null) {
				_operation.abortMeshGeneration();
			}
		}
		
		protected void performAction() 
		{
			startMeshing();
			// The returned statistics are kept for finish, where they are printed outside the
			// lock's action.
			meshStat = (_operation.getGuidedPatchSourceMesh().enablePatchMeshMode());
		}

		@Override
		protected void finish() 
		{
			// Pick mode is set again after enabling, so curve selection stays active once the mesh
			// mode is on.
			_panel.setPickMode(PatchPanel.SELECT_PATCH_CURVE_MODE);
			updateSmoothingInformation();
			outputNumberOfSourceMeshCells(meshStat);
			_scene.updatePipeline();
			super.finish();
		}
	}

   
   
   
   // Defines the mesh for multiple patch curves from the
   // number of mesh points
	@StarOperation(title = "Define division")
	private class DefineMeshMultiplePatchCurves extends AbortableMeshLockOperation 
	{
		Vector<String> _patchCurves;
		int _numMeshPoints;
		Vector <Integer> meshStat;
		Vector <PatchCurve> _pCurves = new Vector <PatchCurve>();
		
		public DefineMeshMultiplePatchCurves(SimulationProcessObject sim,
				Vector<String> patchCurves, int numPts) 
		{
			super(sim);
			_numMeshPoints = numPts;
			_patchCurves = patchCurves;
		}

		protected void abortMeshOperation() 
		{
			if (_operation != null) {
				_operation.abortMeshGeneration();
			}
		}
		
		
		/**
		 * Controls are locked before the work starts, and names are resolved to PatchCurve objects
		 * here, so list changes during performAction do not affect which curves are meshed.
		 */
		@Override
		protected void startTask() 
		{
			disableWidget();
			_numberOfDivisionsField.setEnabled(false);
			_numberOfDivisionsLabel.setEnabled(false);
			_distributionApplyButton.setEnabled(false);
			_scene.getSceneWidgetControl().setCloseEnabled(false);
		        for (int i=0;i < _patchCurves.size();i++){
		        	_pCurves.add(getPickedCurve(_patchCurves.elementAt(i)));
		        }
		}
	
		protected void performAction() 
		{
			startMeshing();
			// The apply-after-smoothing flag is read as the action runs, not when the operation
			// was created.
			meshStat = _panel.getSourceMesh().defineMeshMultiplePatchCurves(_pCurves, 
							                          _numMeshPoints, 
							                          (_applyDistributionAfterSmoothingCheckBox.isSelected()));
		}
			               
		@Override
		protected void finish() 
		{
			    // Statistics and smoothing enablement appear only once every curve has been
			    // meshed; the controls and widget are restored either way.
			    if (_panel.getSourceMesh().haveAllCurvesBeenMeshed()) {
			    	        updateSmoothingInformation();
							outputNumberOfSourceMeshCells(meshStat);
							_panel.getScene().updatePipeline();
							
			     }
			   
				_numberOfDivisionsField.setEnabled(true);
				_numberOfDivisionsLabel.setEnabled(true);
				_scene.getSceneWidgetControl().setCloseEnabled(true);
				enableWidget();
				super.finish();
		}
	}

	// Defines the mesh for a single patch curve from the number of mesh
	// points and the stretching function (start spacing, end spacing)
		@StarOperation(title = "Defining distribution")
		private class DefineMeshSinglePatchCurve extends AbortableMeshLockOperation 
		{
			/**
			 * Snapshot of the single-curve inputs taken in reMeshCurve; the reverse and
			 * apply-after-smoothing boxes are instead read when performAction runs.
			 */
			String _patchCurve;
			int _numMeshPoints;
			StretchingFunction _distributionType;
			double _startSpacing;
			double _endSpacing;
			Vector <Integer> meshStat;
			
			
			public DefineMeshSinglePatchCurve(SimulationProcessObject sim, String patchCurve, int numPts,
					StretchingFunction distributionType, double startSpacing, double endSpacing) 
			{
				super(sim);
				_numMeshPoints = numPts;
				_patchCurve = patchCurve;
				_distributionType = distributionType;
				_startSpacing = startSpacing;
				_endSpacing = endSpacing;
			}

			protected void abortMeshOperation() 
			{
				if (_operation != null) {
					_operation.abortMeshGeneration();
				}
			}
			
			@Override
			protected void startTask() 
			{
				disableWidget();
				_scene.getSceneWidgetControl().setCloseEnabled(false);
			}
			
			protected void performAction() 
			{
				startMeshing();
				// The curve is looked up by name at action time, and the reverse box state at that
				// moment decides the direction.
				meshStat = _panel.getSourceMesh().defineMeshPatchCurve (getPickedCurve(_patchCurve),
										             _distributionType,
										             _startSpacing, _endSpacing,
										             _numMeshPoints,
										             _reverseDistributionDirectionCheckBox.isSelected(),
										             _applyDistributionAfterSmoothingCheckBox.isSelected());
				}
				
			@Override
			protected void finish() 
			{
				    if (_panel.getSourceMesh().haveAllCurvesBeenMeshed()) {
						_panel.getScene().updatePipeline();
						updateSmoothingInformation();
						outputNumberOfSourceMeshCells(meshStat);
				    }
					// Reverse is a one-shot request, so it is cleared after each single-curve run.
					_reverseDistributionDirectionCheckBox.setSelected(false);
					enableWidget();
				    _scene.getSceneWidgetControl().setCloseEnabled(true);
				    super.finish();
			}
		}

   
   @StarOperation(title = "Smoothing")
	private class SmoothPolyMesh extends AbortableMeshLockOperation 
	{
		Vector <Integer> meshStat;
		public SmoothPolyMesh(SimulationProcessObject sim) {
			super(sim);
		}

		protected void abortMeshOperation() {
			if (_operation != null) {
				_operation.abortMeshGeneration();
			}
		}

		@Override
		protected void startTask() 
		{
			disableWidget();
		    _scene.getSceneWidgetControl().setCloseEnabled(false);
		}

		protected void performAction() 
		{
			startMeshing();
			// The iteration count, relaxation factor and apply flag are all read from the fields
			// at the moment the smoothing runs.
			meshStat = _panel.getSourceMesh().smoothPatchPolygonMesh(
					_numberOfSmoothingIterations.getIntegerValue(),
					_relaxationFactor.getDoubleValue(),
					_applyDistributionAfterSmoothingCheckBox.isSelected()
            );
		}
		@Override
		protected void finish() {
		// Apply is disabled after each run until a field edit re-enables it.
		_smoothApplyButton.setEnabled(false);
		// Only the statistics print depends on every curve being meshed; the close button and
		// widget are restored regardless.
		if (_panel.getSourceMesh().haveAllCurvesBeenMeshed())
        	outputNumberOfSourceMeshCells(meshStat);
		_scene.getSceneWidgetControl().setCloseEnabled(true);
		enableWidget();
		super.finish();
			
		}

	}
	/**
	 * Copies the stored iteration count and apply flag back into the form. Smoothing controls are
	 * enabled only when every curve is meshed and topology is complete, and Apply still starts
	 * disabled.
	 */
	public void updateSmoothingInformation () {
		_numberOfSmoothingIterations.setValue(_panel.getSourceMesh().getNumberOfSmoothingIterations());
		_applyDistributionAfterSmoothingCheckBox.setSelected(_panel.getSourceMesh().getApplyDistributionAfterSmoothing());
		
		if (_panel.getSourceMesh().haveAllCurvesBeenMeshed() && _panel.getSourceMesh().getPatchTopologyCompleteness()){
			enableDisableSmoothPanel(true);
		} 
		else {
			enableDisableSmoothPanel(false);
		}
	}
	
	
	/**
	 * Apply is always disabled here, so smoothing needs an edit before it can run again.
	 */
	public void enableDisableSmoothPanel(boolean state) {
		_numberOfSmoothingIterations.setEnabled(state);
		_numberOfSmoothingIterationsLabel.setEnabled(state);
		_applyDistributionAfterSmoothingCheckBox.setEnabled(state);
		_relaxationFactor.setEnabled(state);
		_relaxationFactorLabel.setEnabled(state);
		_smoothApplyButton.setEnabled(false);
	}
	
	/**
	 * Reads meshStat as [faces, faces with angles below 15 or above 165 degrees, invalid faces].
	 * An empty or null vector, or zero faces, prints nothing; otherwise indices 1 and 2 must
	 * exist. Example: [1200, 4, 0] prints the header, 1200 faces and the angle count of 4, skips
	 * the invalid line, then shows the surface mesh on every part collection.
	 */
	public void outputNumberOfSourceMeshCells(Vector <Integer> meshStat) {
		if (meshStat == null) 
			return;
		if (meshStat.isEmpty()) 
			return;
		if (meshStat.elementAt(0).intValue() == 0){
			return;
		}
		else
		{
        _sim.println(_panel.getSourceMesh().getPresentationName() + "  Patch Mesh Statistics -- ");
        _sim.println("Number of Faces in Source Mesh : " + meshStat.elementAt(0));
        if (meshStat.elementAt(1).intValue()!=0)
            _sim.println("Number of Faces with Vertex Angles < 15 deg Or > 165 deg : " + meshStat.elementAt(1));
        if (meshStat.elementAt(2).intValue()!=0)
            _sim.println("Number of Invalid/Flipped Faces : " + meshStat.elementAt(2));
        DirectedMeshDisplayController dmdc = _operation.getDisplayController();
        if (dmdc != null) {
           // Raw cast of the registry's object list to a typed vector for the display controller.
           Vector <DirectedMeshPartCollection> coll = (Vector)_operation.getGuidedPatchSourceMesh().
                                                                                                 getPartCollections()
                                                                                                 .getObjects();
           dmdc.setSurfaceMeshVisibilityOnCollections(coll, true);   	
        }
		}
	}
  // Observer the PickPolyWidget (Select Patch Curves)
   private class PickedPatchCurveObserver extends DirectedMeshPickedObserver {
       public void update(Observable o, Object arg) 
   	   {
       	   String selectedString = _pickWidget.getSelectedString();
           // Without Ctrl a pick replaces the selection, and with Ctrl it toggles the picked
           // curve's propagating set in or out.
           if (!_pickWidget.isControlDown()) {
        	  _pickedCurves.clear(); 
           }
           if (selectedString != null) {
               new GetPropagatingCurves(_spo, selectedString).execute();
           }
           
           // A null selection (empty space picked) clears the selection and greys the form.
           if (selectedString == null) 
           {
				nothingPicked();
           }
       }
   }
	
   /**
    * Disables every distribution control, empties the selection and re-derives the smoothing panel
    * state from the source mesh.
    */
   public void nothingPicked() 
   {
	    disableAllButtons();
	    _pickedCurves.clear();
        updateSmoothingInformation();
	}

}
