/*
 * Runs the patch-meshing editor for a directed mesh operation: it builds a combo box from two
 * PatchMode objects, topology at index 0 and mesh at index 1, switches between them, and attaches
 * itself and an undo/redo bar to the selected scene's widget panel. Undo and redo run as
 * simulation lock operations on the source mesh, and the property map they return drives
 * resetUndoRedoButtonsEnabled. The mesh mode stays disabled until the source mesh reports complete
 * topology with its feature edges used up. initModes has to run after construction to enter the
 * first mode, and onClose runs a stop-edit operation that leaves the current mode and restores
 * selection.
 */
package star.sweptmesher.ui;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import org.openide.util.Utilities;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.base.neo.NeoProperty;
import star.common.PartSurface;
import star.common.Simulation;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.ui.SourceEditorPanel;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.DirectedPatchSourceMesh;
import star.vis.Scene;
import star.vis.ui.ButtonAction;

public class PatchPanel extends SourceEditorPanel
{
    //////
    //// Constants ------------------------------------------------------------
    ///
    @StarField("Patch Meshing")
    public static final String PATCH_MESHING = Localizer.getField("PATCH_MESHING");
    
    @StarField("Mode")
    public static final String MODE_LABEL = Localizer.getField("MODE_LABEL");

    /**
     * %1$s is filled with the command name by String.format in the undo button, giving with the
     * default text e.g. "Undo Split (CTRL+Z)" for the name "Split"; REDO_FORM works the same way.
     */
    @StarField("Undo %1$s (CTRL+Z)")
    public static final String UNDO_FORM = Localizer.getField("UNDO_FORM");

    @StarField("Redo %1$s (CTRL+Y)")
    public static final String REDO_FORM = Localizer.getField("REDO_FORM");
    
    final static String PATCH_TOPOLOGY_PANEL  = "Patch Topology Panel";
    final static String PATCH_MESH_PANEL      = "Patch Mesh Panel";
    final static String MESH_IMPROVEMENT_PANEL = "Mesh Improvement Panel";
   
    /**
     * Values stored in _pickMode; buttons set them through setPickMode.
     */
    public final static int CREATE_TWO_VERTEX_MODE = 0;
    public final static int CREATE_MULTIPLE_VERTEX_MODE = 1;
    public final static int EDIT_MODE = 2;
    public final static int DELETE_PATCH_CURVE_MODE = 3;
    public final static int SPLIT_PATCH_CURVE_MODE  = 4;
    public final static int SELECT_PATCH_CURVE_MODE = 5;
    public final static int MULTIPLE_SPLIT_PATCH_CURVE_MODE = 6;
    
    public final static int FEATURE_VERTEX = 0;
    public final static int FEATURE_EDGE   = 1;
    public final static int SURFACE        = 2;
    
    String[] comboBoxItems = {PATCH_TOPOLOGY_PANEL,
                              PATCH_MESH_PANEL,
                              };
    /**
     * Its items are the PatchMode objects themselves, drawn by ComboBoxRenderer and shown through
     * their toString.
     */
    NeoComboBox _patchModeComboBox=null;
    
    PatchSourceMeshUndoButton _undo=null;
    PatchSourceMeshRedoButton _redo=null;
    private JPanel _undoRedoPanel=null;
    
    /**
     * Order matters: getPatchTopologyPanel, getPatchMeshPanel and resetPatchComboBoxEnabled
     * address the modes by index 0 and 1.
     */
    private List<PatchMode> _modes = null;
    private PatchMode _currentMode = null;
    
    private Simulation _sim;
    boolean _sceneWasTransparent=false;
    protected DirectedMeshOperation _operation;  
    DirectedPatchSourceMesh _sourceMesh=null;
    private DirectedMeshDisplayController _dispController = null;
    
    /**
     * Name of the entered mode, or empty when no mode is active; undo and redo act only when it
     * equals the topology mode's name.
     */
    String _activePanelName="";
    PatchPane _activePanel=null;
    /**
     * onClose sets this back to true.
     */
    boolean _enteringFromDirectedMeshPanel = true;
    
    /**
     * Starts as EDIT_MODE; the buttons change it, and an undo or redo resets it to EDIT_MODE.
     */
    private int _pickMode;
    
    public PatchPanel(DirectedMeshOperation operation,
            Vector<PartSurface> sourceSurfaces)  
    {
        _operation = operation;
        _dispController = _operation.getDisplayController();
        _sim=_operation.getSimulation();
        // _scene is inherited; the scene selected at construction is the one initModes later
        // configures.
        _scene=_operation.getSimulation().getSceneManager().getSelectedScene();
        _sourceMesh = _operation.getGuidedPatchSourceMesh();
        _pickMode = EDIT_MODE;        
        // makePanel has to build _modes first, because resetPatchComboBoxEnabled sets the enabled
        // flag on mode 1.
        makePanel();
        resetPatchComboBoxEnabled();
    }
    
    public int getPickMode() {
        return _pickMode;
    }
    
    public DirectedPatchSourceMeshDisplayController getPatchDisplayController() {
        return _sourceMesh.getPatchDisplayController();
    }
    
    public void setPickMode(int pickMode){
        this._pickMode = pickMode;
    }
    
    public void 
    setEnteringFromDirectedMeshPanel(boolean enteringFromDirectedMeshPanel)    
    {
        _enteringFromDirectedMeshPanel = enteringFromDirectedMeshPanel;
    }
    public boolean
    isEnteringFromDirectedMeshPanel()    
    {
        return _enteringFromDirectedMeshPanel;
    }
    
    public PatchSourceMeshUndoButton
    getUndo(){return _undo;}
    
    public PatchSourceMeshRedoButton
    getRedo(){return _redo;}
    
    public PatchTopologyPanel getPatchTopologyPanel()
    {
        // The cast relies on createModes putting the topology mode at index 0.
        if (_modes.get(0).getPanes()!=null) 
        {
            return 
                (PatchTopologyPanel) _modes.get(0).getPanes().elementAt(0);
        }
        return null;
    }
    
    public PatchMeshPanel getPatchMeshPanel()
    {
        // The mesh mode builds its pane lazily, so this getter may create the mesh panel on its
        // first call.
        if (_modes.get(1).getPanes()!=null) 
        {
            return 
                (PatchMeshPanel) _modes.get(1).getPanes().elementAt(0);
        }
        return null;
    }
    
    public final void
    makePanel()
    {
        _modes = createModes();  
        
        _patchModeComboBox = new NeoComboBox();
        _patchModeComboBox.setItems(_modes);  
        // The listener's constructor selects index 0 before the listener is registered, so that
        // first selection enters no mode; initModes does that instead.
        _patchModeComboBox.addActionListener(new ComboListener(_patchModeComboBox));
        _patchModeComboBox.setRenderer(new ComboBoxRenderer());
        
        // The bar is not added to this panel; setScene installs it as the scene widget control's
        // auxiliary panel.
        _undoRedoPanel = createUndoRedoPanel();
        
        JPanel modePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        
        modePanel.add(new JLabel(MODE_LABEL));
        modePanel.add(_patchModeComboBox);
        
        this.add(modePanel);
        
        this.add(NeoGui.relatedVerticalStrut());
    }

      public void
    initModes()
    {
        
        // Enters the topology mode directly, matching the combo's initial selection at index 0.
        setPatchMode(_modes.get(0));
        setScene(_scene);
        // The guided mesher view stays disabled until StopEditPatchOperation.finish enables it
        // again.
        _operation.getDirectedMeshOperationNode().getGuidedMesherView().setEnabled(false);
    }
      
   public void
   setScene(Scene s)
   {
        _scene = s;
        // A null scene is stored, but nothing else is set up.
        if(_scene == null)
            return;
        
        _scene.makeTransparent(false);
        _scene.updatePipeline();
        //---- REMOVING SELECTION HANDLER
        _dispController.removeSelectHandler();
        _scene.setWidgetPanel(this);
        _scene.setWidgetPanelToClose();
        _scene.showWidgetPanel();
        _scene.getSceneWidgetControl().setAcceptEnabled(false);
        // The undo/redo bar built by createUndoRedoPanel appears through the scene's widget
        // control, not inside this panel.
        _scene.getSceneWidgetControl().setAuxPanel(_undoRedoPanel);
   }
    
    private JPanel 
    createUndoRedoPanel() 
    {
        JPanel undoRedoPanel = NeoGui.createHorizontalBoxPanel();

        this._undo = new PatchSourceMeshUndoButton(this);
        this._redo = new PatchSourceMeshRedoButton(this);

        undoRedoPanel.add(Box.createHorizontalGlue());
        undoRedoPanel.add(_undo);
        undoRedoPanel.add(NeoGui.relatedHorizontalStrut());
        undoRedoPanel.add(_redo);
        undoRedoPanel.add(Box.createHorizontalGlue());

        return undoRedoPanel;
    }
   
    public void
    updateAfterUndoChange(boolean canUndo, String undoCommandName,boolean canRedo, String redoCommandName
        )
    {
        _undo.updateAfterUndoChange(canUndo, undoCommandName);
        _redo.updateAfterRedoChange(canRedo, redoCommandName);
    }
    
    public void
    onClose()
    {
        // Reset so that the next opening counts as entering from the directed mesh panel again.
        setEnteringFromDirectedMeshPanel(true);
        _operation.getDirectedMeshOperationNode().getDescView().getGuidedMesherView().deselectAll();
        SimulationProcessObject spo = SimulationProcessNodeManager.
            getSingleton().getSimulationNode(getOperation().getSimulation()).getSimulationProcessObject();
        StopEditPatchOperation stopEditPatchOperation = new StopEditPatchOperation(spo);
        // The edit stop runs under the simulation lock; leaving the mode and restoring the handler
        // happen in finish.
        stopEditPatchOperation.execute();
    }
    
    @StarOperation(title = "Stop Editing Patch")
    private class StopEditPatchOperation extends SimulationLockOperation
    {
        public 
        StopEditPatchOperation(SimulationProcessObject sim) 
        {
            super(sim);
        }
        
        public void
        performAction()
        {
            PatchPanel.this.getSourceMesh().stopEditPatchOperation(); 
        }
        
        @Override
        public void 
        finish()
        {
            // Passing null leaves the current mode and empties _activePanelName, after which undo
            // and redo do nothing.
            PatchPanel.this.setPatchMode(null);
            PatchPanel.this._dispController.addSelectHandler();
            // Undoes the disabling done in initModes.
            _operation.getDirectedMeshOperationNode().getGuidedMesherView().setEnabled(true);
            super.finish();
        }
    }

    public String
    getTitle()
    {
        return PATCH_MESHING;
    }
    
    public DirectedMeshOperation 
    getOperation()
    {
        return _operation;
    }
    
    public Simulation 
    getSimulation() 
    {
        return _sim;
    }    
    
    public List<PatchMode>
    createModes()
    {
        List<PatchMode> modes=new ArrayList<PatchMode>();     
        
        // This order fixes the indices used elsewhere: 0 for topology, 1 for mesh.
        modes.add(new PatchTopologyMode(this));
        modes.add(new PatchMeshMode(this)); 

        return modes;
    }
    
    private void
    setPatchMode(PatchMode mode)
    {  
        // Selecting the mode that is already current, or null when no mode is active, does
        // nothing.
        if(mode==_currentMode)
            return;
        
        // The old mode leaves before the new one enters, so its pane is removed before the next is
        // added.
        if (_currentMode!=null) leaveCurrentMode();

        if (mode!=null) {
            _currentMode = mode;
            enterCurrentMode();
            _activePanelName = _currentMode.getName();
            // Takes the first pane, so each mode must supply at least one.
            _activePanel = _currentMode.getPanes().elementAt(0);            
        }
        else
        {
            _currentMode=null;
            _activePanelName="";
        }        
    }
    
    private void
    leaveCurrentMode()
    {
        _currentMode.leave();
    }
    
    private void
    enterCurrentMode() 
    {
        _currentMode.enter();
       
        // Lays the panel out again after the entered mode has added its pane.
        validate();
    }
    
    public DirectedPatchSourceMesh
    getSourceMesh()
    {
        return _sourceMesh;
    }
    
    public String
    getActivePanelName()
    {
        return _activePanelName;
    }
    
    public PatchPane
    getActivePanel()
    {
        return _activePanel;
    }
    
    public void
    setModeEnabled(int modeIndex,boolean state)
    {
        // modeIndex must be 0 or 1, the indices built by createModes.
        _modes.get(modeIndex).setIsEnabled(state);
    }
    
    class ComboListener implements ActionListener 
    {
        NeoComboBox combo;
        PatchMode currentItem;

        ComboListener(NeoComboBox combo) 
        {
            this.combo=combo;
            combo.setSelectedIndex(0);
            currentItem = (PatchMode) combo.getSelectedItem();
        }

        public void
        actionPerformed (ActionEvent e) 
        {
            PatchMode selectedItem = (PatchMode) combo.getSelectedItem();
            // A disabled mode is rejected by reselecting the previous item; if that fires this
            // listener again, setPatchMode sees the unchanged mode and returns.
            if (!selectedItem.getIsEnabled()) {
                _sim.println("Patch topology should be complete before entering patch mesh");
                combo.setSelectedItem(currentItem);
            }
            else {
                currentItem = selectedItem;
                setPatchMode(currentItem);
            }
        }
    }
    
    private class
    ComboBoxRenderer extends BasicComboBoxRenderer 
    {
    @Override
    public Component 
    getListCellRendererComponent(JList list, Object value, int index, 
            boolean
        isSelected, boolean cellHasFocus)
        {
            // Re-checks the mesh mode's enabled flag on every cell render, so the list shows the
            // source mesh's current state each time it is drawn.
            PatchPanel.this.resetPatchComboBoxEnabled();
            PatchMode item = (PatchMode) value;

            // Disabled modes are drawn grey with the list's background, ignoring the selection
            // highlight.
            if (!item.getIsEnabled()) 
            {
                setBackground(list.getBackground());
                setForeground(UIManager.getColor("Label.disabledForeground"));
                setFont(list.getFont());
                setText((value == null) ? "" : value.toString());
                return this;
            } 
            else 
                return super.getListCellRendererComponent(list, value, index, isSelected,cellHasFocus);
        }
    }
    
    public void
    enableDisableUndoRedoButton(boolean state)
    {
        _undo.setEnabled(state);
        _redo.setEnabled(state);
    }
    
    public static class PatchSourceMeshUndoButton extends JButton {

        public PatchSourceMeshUndoButton(PatchPanel panel) 
        {
            setIcon(new ImageIcon(Utilities.loadImage("star/coremodule/icons/undo.png")));
            setToolTipText("");

            setMargin(new Insets(1, 1, 1, 1));

            UndoAction buttonAction = new UndoAction(panel);
            setAction(buttonAction);
            setText("");
            // Starts disabled, with an empty command name in the tooltip, until the first
            // undo/redo state arrives.
            updateAfterUndoChange(false, "");
        }

        public void 
        updateAfterUndoChange(boolean canUndo, String undoCommandName) 
        {
            setEnabled(canUndo);
            setToolTipText(String.format(UNDO_FORM, undoCommandName));
        }
        
        private static class UndoAction extends ButtonAction {
            PatchPanel _panel;

            public UndoAction(PatchPanel panel) {
                super("Undo", panel);
                _panel = panel;
                // Binds Ctrl+Z to this action.
                addKeyBinding(KeyEvent.VK_Z, InputEvent.CTRL_MASK, true);
                addActionIcon("undo.png");
            }

            public void actionPerformedSpecific(ActionEvent e) 
            {
                // Acts only while the topology mode is active; with the mesh mode or no mode the
                // shortcut and button do nothing.
                if (!_panel._activePanelName.equals("")) 
                {
                    if (_panel._activePanelName.equals(PatchTopologyMode.PATCH_TOPOLOGY_MODE))
                    {
                      SimulationProcessObject spo = SimulationProcessNodeManager.
                       getSingleton().getSimulationNode(_panel.getOperation().getSimulation()).getSimulationProcessObject();
                      Operation op = new Operation(spo);
                      op.execute();
                    }
                }
            }

            @StarOperation(title = "Undo")
            private class Operation extends SimulationLockOperation 
            {
                NeoProperty _prop;
                public 
                Operation(SimulationProcessObject spo) 
                {
                    super(spo);
                }

                protected void 
                performAction() 
                {
                    // The map returned by undo is kept for finish, which passes it to the panel
                    // once the locked action is over.
                    _prop = _panel.getSourceMesh().undo();
                }
                
                public void 
                finish()
                {
                  _panel.resetUndoRedoButtonsEnabled(_prop);
                  super.finish();
                }
            }
        }
    }

    public static class PatchSourceMeshRedoButton extends JButton {

        public PatchSourceMeshRedoButton(PatchPanel panel) {
            setIcon(new ImageIcon(Utilities.loadImage("star/coremodule/icons/redo.png")));
            setToolTipText("");

            setMargin(new Insets(1, 1, 1, 1));

            RedoAction buttonAction = new RedoAction(panel);
            setAction(buttonAction);
            setText("");
            // Starts disabled, like the undo button.
            updateAfterRedoChange(false, "");
        }

        public void 
        updateAfterRedoChange(boolean canRedo, String redoCommandName) {
            setEnabled(canRedo);
            setToolTipText(String.format(REDO_FORM, redoCommandName));
        }
        
        
        private static class RedoAction extends ButtonAction 
        {
            PatchPanel _panel;

            public
            RedoAction(PatchPanel panel) 
            {
                super("Redo", panel);
                _panel = panel;
                // Binds Ctrl+Y to this action.
                addKeyBinding(KeyEvent.VK_Y, InputEvent.CTRL_MASK, true);
                addActionIcon("redo.png");
            }

            public void 
            actionPerformedSpecific(ActionEvent e) 
            {
                // Same check as undo: only the topology mode runs a redo.
                if (!_panel._activePanelName.equals(""))
                    if (_panel._activePanelName.equals(PatchTopologyMode.PATCH_TOPOLOGY_MODE)) {
                        SimulationProcessObject spo = SimulationProcessNodeManager.
                                getSingleton().getSimulationNode(_panel.getOperation().getSimulation()).getSimulationProcessObject();
                        Operation op = new Operation(spo);
                        op.execute();
                    }
            }

            @StarOperation(title = "Redo")
            private class Operation extends SimulationLockOperation {

                NeoProperty _prop;

                public
                Operation(SimulationProcessObject spo) {
                    super(spo);
                }

                protected void
                performAction() {
                    // The returned map is used by finish to refresh the buttons, as in the undo
                    // operation.
                    _prop = _panel.getSourceMesh().redo();
                }

                public void
                finish() {
                    _panel.resetUndoRedoButtonsEnabled(_prop);
                    super.finish();
                }
            }
        }
    }
    
    public void
    resetUndoRedoButtonsEnabled(NeoProperty props)
    {
        // Maps without IsUndoRedo are ignored and the buttons stay as they are. Example:
        // {IsUndoRedo:false, CanUndo:true, CanRedo:false, ...} only updates the enabled states and
        // tooltips, while IsUndoRedo:true also returns the pick mode to EDIT_MODE and enables
        // every topology button except the move-vertex button.
        if (props.containsKey("IsUndoRedo")) 
        {
            boolean isUndoRedo = props.getBoolean("IsUndoRedo");
            if(isUndoRedo)
            {
                setPickMode(PatchPanel.EDIT_MODE);
                getPatchTopologyPanel().enableAllButtons();
                getPatchTopologyPanel().getMovePatchVertexButton().disableButtonUI();
            }
           updateAfterUndoChange(props.getBoolean("CanUndo"), 
                                            props.getString("UndoCommandName"),
                                            props.getBoolean("CanRedo"),
                                            props.getString("RedoCommandName")
                                           );
        }
    }    
    
    public void
    resetPatchComboBoxEnabled()
    {
        // Both flags must be true: complete topology whose feature edges are not yet used up still
        // keeps the mesh mode disabled.
        if (_sourceMesh.getPatchTopologyCompleteness()&&_sourceMesh.getFeatureEdgesUsedUp())
        {
            setModeEnabled(1, true);
        }
        else
        {
            setModeEnabled(1, false);
        }
    }
}
