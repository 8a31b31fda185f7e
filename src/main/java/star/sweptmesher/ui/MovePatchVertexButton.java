/*
 * Provides the patch-topology button for moving patch vertices, pairing a pick widget in the 3D
 * scene with an ExactPatchVertexLocationPanel for typed coordinates. setWidgetProperties gives the
 * widget the patch vertex keys and the names of the feature edges, feature vertices and source
 * surface. Each pick notifies MovePatchVertexObserver, which shows the panel for the held vertex
 * and, once a target is chosen, runs a lock operation that moves the vertex onto another vertex or
 * onto the picked point. A valid move makes the moved-to vertex the widget's source and refreshes
 * the panel.
 */
package star.sweptmesher.ui;

import java.util.Observable;

import javax.swing.JPanel;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.base.neo.NeoGui;
import star.base.neo.NeoProperty;
import star.base.neo.ObjectRegistry;
import star.common.Vector3;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.annotation.StarOperation;
import star.sweptmesher.PatchVertex;

public class MovePatchVertexButton extends PatchEntityIconButton {

    /**
     * Built once and wrapped in _dummyPanel with spacing; the wrapper is added to the patch panel
     * only while a vertex is held.
     */
    ExactPatchVertexLocationPanel _patchVertexLocationPanel;
    JPanel _dummyPanel;

    public MovePatchVertexButton(PatchPanel patchPanel) {
        super("star/coremodule/icons/deleteSelectedPatchCurveIcon.gif",
                "star/coremodule/icons/deleteSelectedPatchCurveActiveIcon.gif",
                " ", patchPanel, PatchPanel.EDIT_MODE);

        // Passing this button lets the panel read the widget's source vertex and disable or enable
        // the widget around its own moves.
        _patchVertexLocationPanel = new ExactPatchVertexLocationPanel(patchPanel, MovePatchVertexButton.this);
        _dummyPanel = NeoGui.createVerticalPanel();
        _dummyPanel.add(NeoGui.unrelatedVerticalStrut());
        _dummyPanel.add(_patchVertexLocationPanel);

        _pickedObserver = new MovePatchVertexObserver();
    }

    @Override
    public void createWidget() {
        // getWiget casts this field, so it is usable only after createWidget has run.
        _pickWidget = new MovePatchVertexWidget(_scene.getDrawableScene());
    }

    public MovePatchVertexWidget getWiget() {
        return (MovePatchVertexWidget) _pickWidget;
    }

    public void disableButtonUI() {
        addWidget();
        super.execute();
    }

    /**
     * Unlike disableButtonUI, this first re-enables every other topology button except this one,
     * then attaches the widget and activates.
     */
    public void disableButton() {
        _patchPanel.getPatchTopologyPanel().enableAllButtonsExcept(this);
        addWidget();
        super.execute();
    }

    public void enableButtonUI() {
        removeWidget();
        hideExactLocationPanel();
        super.setEnabled(true);
    }

    /**
     * Same steps as enableButtonUI: detach the widget, hide the location panel and make the button
     * clickable again.
     */
    public void enableButton() {
        removeWidget();
        hideExactLocationPanel();
        super.setEnabled(true);
    }

    /**
     * Assigns properties such as vertices, edges, source surface names to the widget
     */
    @Override
    public void setWidgetProperties() {

        // Blocks until the scene has finished rendering before the widget is configured.
        _scene.getDrawableScene().renderAndWait();

        MovePatchVertexWidget mw = (MovePatchVertexWidget) _pickWidget;
        mw.setPatchVerticesList(_patchPanel.getSourceMesh().getPatchVertexManager().getObjectKeys());
        // These names must match the strings that MovePatchVertexObserver compares the selected
        // string against.
        mw.setFeatureEdgesName("FeatureEdge");
        mw.setFeatureVerticesName("FeatureVertex");
        mw.setSurfaceName("SourceSurface");
    }

    @StarOperation(title = "Move patch vertex to picked point")
    private class MovePatchVertexToPickedPoint extends SimulationLockOperation {

        PatchVertex _pVertex;
        Vector3 _pickedPoint;
        int _location;
        NeoProperty _props;

        /**
         * loc is one of PatchPanel.SURFACE, FEATURE_EDGE or FEATURE_VERTEX, chosen by the observer
         * from the selected name.
         */
        public MovePatchVertexToPickedPoint(SimulationProcessObject sim, PatchVertex pVertex, Vector3 pickedPoint, int loc) {
            super(sim);

            _pVertex = pVertex;
            _pickedPoint = pickedPoint;
            _location = loc;
        }

        @Override
        protected void start() {
            disableWidget();
        }

        protected void performAction() {
            _props = _patchPanel.getSourceMesh()
                    .movePatchVertex(_pVertex, _pickedPoint, _location);
        }

        @Override
        protected void finish() {
            // The widget is re-enabled before validity is checked, so it comes back whether or not
            // the move succeeded.
            enableWidget(_props);

            boolean valid = _props.getBoolean("Valid");

            // Only a valid move re-anchors the widget and refreshes the panel.
            if (valid) {
                MovePatchVertexWidget pw = (MovePatchVertexWidget) _pickWidget;
                pw.setSourceVertex(_pVertex.getObjectKeyAsString());

                updateExactLocationPanelInfo(_pVertex);
            }

            super.finish();
        }
    }

    @StarOperation(title = "Move patch vertex to another patch vertex")
    private class MovePatchVertexToAnotherPatchVertex extends SimulationLockOperation {

        PatchVertex _pVertex;
        PatchVertex _targetVertex;
        NeoProperty _props;

        public MovePatchVertexToAnotherPatchVertex(SimulationProcessObject sim, PatchVertex pVertex, PatchVertex tVertex) {
            super(sim);

            _pVertex = pVertex;
            _targetVertex = tVertex;
        }

        @Override
        protected void start() {
            disableWidget();
        }

        protected void performAction() {
            _props = _patchPanel.getSourceMesh()
                    .movePatchVertex(_pVertex, _targetVertex);
        }

        @Override
        protected void finish() {
            enableWidget(_props);

            boolean valid = _props.getBoolean("Valid");

            if (valid) {
                MovePatchVertexWidget pw = (MovePatchVertexWidget) _pickWidget;
                // After moving onto the target, the target becomes the held vertex, so the next
                // pick moves it.
                pw.setSourceVertex(_targetVertex.getObjectKeyAsString());

                updateExactLocationPanelInfo(_targetVertex);
            }

            super.finish();
        }
    }

    /**
     * Refreshes the fields first and then adds the wrapper; revalidate makes the patch panel lay
     * out again.
     */
    public void showExactLocationPanel(PatchVertex pVertex) {
        updateExactLocationPanelInfo(pVertex);
        _patchPanel.add(_dummyPanel);
        _patchPanel.revalidate();
    }

    public void hideExactLocationPanel() {
        _patchPanel.remove(_dummyPanel);
        _patchPanel.revalidate();
    }

    public void updateExactLocationPanelInfo(PatchVertex pVertex) {
        _patchVertexLocationPanel.updateInfo(pVertex);
    }

    private class MovePatchVertexObserver extends DirectedMeshPickedObserver {

        @Override
        public void update(Observable o, Object arg) {
            MovePatchVertexWidget pw = (MovePatchVertexWidget) _pickWidget;
            PatchVertex sourceVertex = null;

            // An empty source name means no vertex is held, so the panel is hidden.
            String sourceVertexName = pw.getSourceVertex();
            if (pw.getSourceVertex().isEmpty()) {
                hideExactLocationPanel();
                return;
            }

            // A name counts as an object key only if its last underscore is past index 1: "abc_1"
            // gives 3 and passes, while "a_b" gives 1 and fails.
            boolean csoPicked = sourceVertexName.lastIndexOf('_') > 1;

            if (!csoPicked) {
                hideExactLocationPanel();
                return;
            }

            ObjectRegistry registry = _patchPanel.getOperation().getSimulation().getObjectRegistry();
            ClientServerObject cso = registry.hasObject(registry.generateObjectKey(sourceVertexName));

            // The panel is shown whenever the source resolves, even if no move follows.
            if (cso != null && (cso instanceof PatchVertex)) {
                sourceVertex = (PatchVertex) cso;
                showExactLocationPanel(sourceVertex);
            }

            // widget states Clicked and Start do not trigger a move
            if (pw.getState() == MovePatchVertexWidget.Clicked || pw.getState() == MovePatchVertexWidget.Start) {
                return;
            }

            String selectedString = _pickWidget.getSelectedString();

            if (selectedString == null || selectedString.isEmpty()) {
                return;
            }

            // Uses the same underscore rule to tell a picked patch vertex from a named scene part.
            boolean selectedPicked = selectedString.lastIndexOf('_') > 1;

            if (sourceVertex == null) {
                return;
            }

            if (selectedPicked && sourceVertex != null) {
                ClientServerObject selectedObject = _pickWidget.getSelectedClientServerObject();
                if (selectedObject != null && (selectedObject instanceof PatchVertex)) {
                    PatchVertex pVertex = (PatchVertex) selectedObject;
                    // Picking the held vertex itself does nothing, and either way the method
                    // returns before the surface or edge mapping.
                    if (sourceVertex != pVertex) {
                        new MovePatchVertexToAnotherPatchVertex(_spo, sourceVertex, pVertex).execute();
                    }
                    return;
                }
            }

            int pickLocation = -1;
            // Maps the selected part name to the snap location for a move to the picked point; any
            // other name leaves -1 and no move.
            if (selectedString.equals("SourceSurface")) {
                pickLocation = PatchPanel.SURFACE;
            } else if (selectedString.equals("FeatureEdge")) {
                pickLocation = PatchPanel.FEATURE_EDGE;

            } else if (selectedString.equals("FeatureVertex")) {
                pickLocation = PatchPanel.FEATURE_VERTEX;
            }

            if (pickLocation != -1) {

                // The first three components of the widget's picked position form the target
                // point.
                DoubleVector vec = pw.getPickedPosition();
                Vector3 pickedPoint = new Vector3(vec.elementAt(0), vec.elementAt(1), vec.elementAt(2));

                new MovePatchVertexToPickedPoint(_spo, sourceVertex, pickedPoint, pickLocation).execute();
            }
        }
    }
}
