/*
 * Drives interactive creation of a patch curve by mouse picks in the source mesh scene. Activating
 * the button re-enables the other topology buttons and adds a CreatePatchCurveWidget. The widget
 * is given the temporary, patch-vertex and patch-curve names, plus fixed surface and feature
 * names. Each pick reaches CreatePatchCurveObserver, which refuses invalid targets and runs one of
 * the lock operations. Those operations disable the widget, ask the source mesh to add a segment
 * or end the curve, then re-enable the widget with the returned property and adjust the undo and
 * redo buttons. Re-enabling the button discards an unfinished curve by clearing the temporary
 * vertex names and, when there were any, reinitializing curve creation on the source mesh.
 */
package star.sweptmesher.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.base.neo.NeoProperty;
import star.base.neo.StringVector;
import star.common.Vector3;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.annotation.StarOperation;
import star.sweptmesher.PatchCurve;
import star.sweptmesher.PatchVertex;

/**
 * Subclasses supply the icons, tooltip and mode value, which are passed straight to the
 * superclass.
 */
public abstract class CreatePatchCurveButtonBase extends PatchEntityIconButton {
    
    /**
     * The constructor.
     * @param iconName Name of the icon to display for this button
     * @param activeIconName name of the active icon to display for this button.
     */
    public CreatePatchCurveButtonBase(String iconName, String activeIconName, String toolTip, PatchPanel panel, int mode) {
        super(iconName, activeIconName, toolTip, panel, mode);
        // Installs the observer whose update handles the picks made while this button is active.
        _pickedObserver = new CreatePatchCurveObserver();
        this.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                execute();
            }
        });
    }
    
    @Override
    public void execute() {
        // The other topology buttons are re-enabled first, then disableButton adds this button's
        // widget and runs the superclass execute.
        _patchPanel.getPatchTopologyPanel().enableAllButtonsExcept(this);
        disableButton();
    }
    
    @Override
    public void createWidget() {
        // A new widget is built on the drawable scene, and setWidgetProperties fills in its names.
        _pickWidget = new CreatePatchCurveWidget(_scene.getDrawableScene());
    }

    @Override
    public void setWidgetProperties() {
        // Render the scene before setting up the widget
        _scene.getDrawableScene().renderAndWait();
        CreatePatchCurveWidget pw = (CreatePatchCurveWidget) _pickWidget;
        // The vertices already placed for the unfinished curve are passed in; the observer refuses
        // picks on these same names.
        pw.setTemporaryVerticesList(_patchPanel.getSourceMesh().getTemporaryPatchVertexNames());
        // These three names must match the strings tested in CreatePatchCurveObserver.update,
        // which adds points only for picks reported as SourceSurface, FeatureEdge or
        // FeatureVertex.
        pw.setFeatureEdgesName("FeatureEdge");
        pw.setFeatureVerticesName("FeatureVertex");
        pw.setSurfaceName("SourceSurface");
        // The existing curve and vertex names are read from the source mesh's managers when the
        // widget is set up.
        pw.setPatchCurvesList(_patchPanel.getSourceMesh().getPatchCurveManager().getObjectKeys());
        pw.setPatchVerticesList(_patchPanel.getSourceMesh().getPatchVertexManager().getObjectKeys());
    }
    
    public void disableButton(){
        // The panel is revalidated after the widget is added so the layout reflects it before the
        // superclass execute runs.
        addWidget();
        _patchPanel.revalidate();
        super.execute();
    }
    
    @Override
    public void setEnabled(boolean state, String iconName) {
        // Only enabling has side effects here; disabling goes straight to the superclass.
        if(state){
            // Discard the patch curve being created by clearing the
            // temporary vertices and removing the widget.
            int numVerts = _patchPanel.getSourceMesh().getTemporaryPatchVertexNames().size();
            _patchPanel.getSourceMesh().setTemporaryPatchVertexNames(new StringVector());  
            removeWidget();
            
            // The server-side reset runs only when a curve was in progress: two temporary vertices
            // give numVerts 2 and trigger EnableButton, while zero skips the lock operation.
            if(numVerts != 0){
                // Invoke the enableButton class for remote evaluation.
                SimulationProcessNodeManager uiSimManager = SimulationProcessNodeManager.getSingleton();
                SimulationProcessObject spo = 
                    uiSimManager.getSimulationNode(_patchPanel.getOperation().getSimulation()).getSimulationProcessObject();
                new EnableButton(spo,this,state, iconName).execute();
            }
        }
        // The superclass state change happens in both branches, after any discard of the
        // unfinished curve.
        super.setEnabled(state, iconName);
    }
    
    /**
     * Sets the button state without discarding the patch curve being created.
     * @param state true to enable the button, which removes the pick widget
     * @param iconName name of the icon to show for this state
     */
    public void setEnabledUI(boolean state, String iconName) {
        // Only the widget is removed; no lock operation runs, so the undo and redo buttons keep
        // their current state.
        if(state){
            removeWidget();
        }
        super.setEnabled(state, iconName);
    }

    /**
     * Reinitializes the patch curve creation and updates the undo/redo buttons.
     */
    @StarOperation(title="Switching patch edit mode")
    private class EnableButton extends SimulationLockOperation {
        boolean _state;
        String _iconName;
        boolean isCrossHairActorVisible = false;
        CreatePatchCurveButtonBase _button;
        /**
         * Holds the result of initializePatchCurveCreation so finish can set the undo and redo
         * buttons from it.
         */
        NeoProperty _props = null;

        public EnableButton(SimulationProcessObject sim, CreatePatchCurveButtonBase button, boolean state, String iconName) {
            super(sim);
            _state = state;
            _iconName = iconName;
            _button = button;
        }
        
        @Override
        protected void start() {
        }

        protected void performAction() {
            _props = _patchPanel.getSourceMesh().initializePatchCurveCreation();
        }
        
        @Override
        protected void finish(){   
            // Undo and redo enablement come from the CanUndo and CanRedo entries of the
            // reinitialization result.
            enableDisableUndoRedoButtons(_props);
            super.finish();
        }
    }
    
    /**
     * If the picked point is acceptable add it to the mesh patch curve
     */
    @StarOperation(title="Pick point - patch curve creation")
    private class AddPatchCurvePoint extends SimulationLockOperation {
        NeoProperty _prop;
        Vector3 _coords;
        /**
         * One of PatchPanel.SURFACE, FEATURE_EDGE or FEATURE_VERTEX, chosen in the observer from
         * the picked name.
         */
        int _pickLocation;
        
        public AddPatchCurvePoint(SimulationProcessObject sim, Vector3 coords, int pickLocation) {
            super(sim);
            _coords = coords;
            _pickLocation = pickLocation;
        }

        @Override
        protected void start() {
            // The widget stays disabled from start until finish re-enables it with the server's
            // result.
            disableWidget();
        }

        protected void performAction() {
            CreatePatchCurveWidget pw = (CreatePatchCurveWidget) _pickWidget;
            // A right-button pick while a curve is in progress first ends that curve, and the
            // picked point is still passed to addPatchCurveSegment afterwards; with no temporary
            // vertices the point is simply added.
            if(pw.getRighButtonClicked() && !_patchPanel.getSourceMesh().getTemporaryPatchVertexNames().isEmpty()){
                _patchPanel.getSourceMesh().endPatchCurveCreation();
            }
            // The returned property is kept for finish, which hands it to enableWidget.
            _prop = _patchPanel.getSourceMesh().addPatchCurveSegment(_coords, _pickLocation, _mode);
        }

        @Override
        protected void finish() {
            enableWidget(_prop);
            // After a point is added the undo and redo buttons may be switched off, depending on
            // pick mode and curve length.
            disableUndoRedoButtons();
            super.finish();
        }
    }
    
    /**
     * If the picked patch vertex is acceptable add it to the mesh patch curve
     */
    @StarOperation(title="Pick Patch Vertex - patch curve creation")
    private class AddPatchCurvePatchVertex extends SimulationLockOperation {
        NeoProperty _prop;
        PatchVertex _pVertex;
        
        public AddPatchCurvePatchVertex(SimulationProcessObject sim, PatchVertex pVertex) {
            super(sim);
            _pVertex = pVertex;
        }

        @Override
        protected void start() {
            disableWidget();
        }

        protected void performAction() {
            CreatePatchCurveWidget pw = (CreatePatchCurveWidget) _pickWidget;
            // Same right-button rule as AddPatchCurvePoint, but the segment is added at an
            // existing patch vertex instead of a coordinate.
            if(pw.getRighButtonClicked() && !_patchPanel.getSourceMesh().getTemporaryPatchVertexNames().isEmpty()){
                _patchPanel.getSourceMesh().endPatchCurveCreation();
            }
            _prop = _patchPanel.getSourceMesh().addPatchCurveSegment(_pVertex, _mode);
        }

        @Override
        protected void finish() {
            enableWidget(_prop);
            disableUndoRedoButtons();
            super.finish();
        }
    }
    
    /**
     * In two-vertex mode the buttons are switched off only while exactly one temporary vertex
     * exists, that is after the first of the two picks; in multiple-vertex mode every pick
     * switches them off, and any other mode leaves them unchanged.
     */
    private void disableUndoRedoButtons() {
        if(_patchPanel.getPickMode() == PatchPanel.CREATE_TWO_VERTEX_MODE){
            if(_patchPanel.getSourceMesh().getTemporaryPatchVertexNames().size() == 1)
                _patchPanel.enableDisableUndoRedoButton(false);
        }else if(_patchPanel.getPickMode() == PatchPanel.CREATE_MULTIPLE_VERTEX_MODE){
            _patchPanel.enableDisableUndoRedoButton(false);
        }
    }
    
    private void enableDisableUndoRedoButtons(NeoProperty prop) {
        // Nothing changes when the property lacks CanUndo; when it is present, CanRedo is read
        // from the same property too.
        if(prop.containsKey("CanUndo")){
            boolean canUndo = prop.getBoolean("CanUndo");
            boolean canRedo = prop.getBoolean("CanRedo");
            _patchPanel.getUndo().setEnabled(canUndo);
            _patchPanel.getRedo().setEnabled(canRedo);
        }
    }
    
    /**
     * Ends the creation of the patch curve being drawn.
     */
    @StarOperation(title="End patch curve creation")
    private class EndPatchCurveCreation extends SimulationLockOperation {
        NeoProperty _prop;
        
        public EndPatchCurveCreation(SimulationProcessObject sim) {
            super(sim);
        }

        @Override
        protected void start() {
            disableWidget();
        }

        protected void performAction() {
            _prop = _patchPanel.getSourceMesh().endPatchCurveCreation();
        }

        @Override
        protected void finish() {
            enableWidget(_prop);
            // Unlike the add operations, ending the curve restores undo and redo from the server's
            // CanUndo and CanRedo flags instead of switching them off.
            enableDisableUndoRedoButtons(_prop);
            super.finish();
        }
    }
    
    /**
     * Handles the callback for clicking on the mesh to add a new point to
     * the patch curve being created.
     */
    private class CreatePatchCurveObserver extends DirectedMeshPickedObserver {
        /**
         * Process the pick. An empty pick ends the curve being created; a picked
         * patch vertex, surface, feature edge or feature vertex adds a segment.
         * @param o the observed object
         * @param arg the update argument
         */
        @Override
        public void update(Observable o, Object arg) {
            CreatePatchCurveWidget pw = (CreatePatchCurveWidget) _pickWidget;
            String selectedString = _pickWidget.getSelectedString();
            // A pick on nothing ends the curve only when temporary vertices exist; with none, the
            // click is ignored.
            if (selectedString == null) {
                if (!_patchPanel.getSourceMesh().getTemporaryPatchVertexNames().isEmpty())
                    new EndPatchCurveCreation(_spo).execute();
                return;
            }
            
            // A curve cannot pick again the vertices already placed for it.
            if(_patchPanel.getSourceMesh().getTemporaryPatchVertexNames().contains(selectedString)){
                _scene.getSimulation().println("Cannot pick patch vertices belonging to the curve being created.");
                return;
            }
            
            // Names whose last underscore comes after the second character are looked up as
            // client-server objects: for a_b_c, lastIndexOf gives 3 and the test passes, while
            // SourceSurface gives -1 and falls through to the name checks.
            boolean csoPicked = selectedString.lastIndexOf('_') > 1;
            if(csoPicked){
                ClientServerObject cso = _pickWidget.getSelectedClientServerObject();

                // A null object, or one that is neither a PatchVertex nor a PatchCurve, falls
                // through to the name checks below.
                if(cso != null){
                    if(cso instanceof PatchVertex){
                        PatchVertex pVertex = (PatchVertex) cso;
                        // Construction vertices are refused; any other patch vertex becomes the
                        // next point of the curve.
                        if(pVertex.getIsConstructionPoint()){
                            _scene.getSimulation().println("Cannot pick a construction vertex.");
                            return;
                        }
                        new AddPatchCurvePatchVertex(_spo,pVertex).execute();
                        return;
                    } else if(cso instanceof PatchCurve){
                        PatchCurve pCurve = (PatchCurve)cso;
                        if(pCurve != null){
                            _scene.getSimulation().println("Patch curve being created can meet the " +
                                    "previously created patch curves at start/end " +
                                    "vertices only.");
                            return;
                        }
                    }
                }
            }
            
            // The first three components of the picked position become the coordinates, and the
            // pick location tells the source mesh whether the point lies on the surface, a feature
            // edge or a feature vertex; any other name is ignored.
            if(selectedString.equals("SourceSurface")){
                DoubleVector vec = pw.getPickedPosition();
                Vector3 vec3 = new Vector3(vec.elementAt(0),vec.elementAt(1),vec.elementAt(2));
                new AddPatchCurvePoint(_spo,vec3, PatchPanel.SURFACE).execute();
                return;
            }else if(selectedString.equals("FeatureEdge")){
                DoubleVector vec = pw.getPickedPosition();
                Vector3 vec3 = new Vector3(vec.elementAt(0),vec.elementAt(1),vec.elementAt(2));
                new AddPatchCurvePoint(_spo,vec3, PatchPanel.FEATURE_EDGE).execute();
                return;
            }else if(selectedString.equals("FeatureVertex")){
                DoubleVector vec = pw.getPickedPosition();
                Vector3 vec3 = new Vector3(vec.elementAt(0),vec.elementAt(1),vec.elementAt(2));
                new AddPatchCurvePoint(_spo,vec3, PatchPanel.FEATURE_VERTEX).execute();
                return;
            }
        }
    }
}
