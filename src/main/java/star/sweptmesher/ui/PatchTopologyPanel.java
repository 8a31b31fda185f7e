/*
 * Builds the patch-curve tool pane: a row of icon buttons, a camera aimed along the source mesh's
 * average normal, and an Escape key handler. On entry the owning mode calls enableMode, which
 * registers the handler and, unless arriving from the directed mesh panel, runs a locked operation
 * that puts the source mesh into patch topology mode. disableMode removes the handler and restores
 * the buttons. The enable loops walk _buttonVector by index, so each index must stay tied to the
 * button type its case casts to.
 */
package star.sweptmesher.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JPanel;

import star.base.neo.NeoGui;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.PolygonMeshDisplayer;
import star.vis.AuxiliaryKeyHandler;
import star.vis.CameraStateInput;
import star.vis.Scene;
import star.vis.scenegraph.ui.SelectWidget;

public class PatchTopologyPanel extends PatchPane
{

    @StarField("Create/Edit Patch Entities")
    public static final String CREATE_PATCH_ENTITIES = Localizer.getField("CREATE_PATCH_ENTITIES");

    private static final String DND_KEY = "PatchTopologyPanel";
    private KeyHandler _keyHandler = null;

    JPanel _buttonPanel;
    JPanel _verticalPanel;
    private TwoPointsPatchCurveButton _twoPointsPatchCurveButton;
    private MultiplePointsPatchCurveButton _multiplePointsPatchCurveButton;
    private DeletePatchCurveButton _deletePatchCurveButton;
    private SplitPatchCurveButton _splitPatchCurveButton;
    private AutopopulatePatchCurveButton _autopopulatePatchCurvesButton;
    private MovePatchVertexButton _movePatchVertexButton;
    PatchPanel _panel;
    private Scene _scene;

    protected DirectedMeshOperation _operation;
    private PolygonMeshDisplayer _displayer;
    /**
     * Insertion order fixes the indices the enable loops rely on: 0 autopopulate, 1 two points, 2
     * multiple points, 3 delete, 4 split.
     */
    private Vector<PatchEntityIconButton> _buttonVector;
    private SelectWidget _currentWidget = null;

    static
    {
        // Runs once, when the class is first initialized; if the native library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("DirectedMeshClient");
    }

    public PatchTopologyPanel(PatchPanel panel){

        super(panel, CREATE_PATCH_ENTITIES);
        _panel = panel;
        // _operation and _scene must be set before viewNormalToPlane runs at the end, because it
        // reads _scene and _panel.
        _operation = panel.getOperation();
        _scene = _operation.getSimulation().getSceneManager().getSelectedScene();

        _buttonVector = new Vector<PatchEntityIconButton>();

        _keyHandler = new KeyHandler();

        _autopopulatePatchCurvesButton = new AutopopulatePatchCurveButton(_panel);
        _buttonVector.add(_autopopulatePatchCurvesButton);

        _twoPointsPatchCurveButton= new TwoPointsPatchCurveButton(_panel);
        _buttonVector.add(_twoPointsPatchCurveButton);

        _multiplePointsPatchCurveButton = new MultiplePointsPatchCurveButton(_panel);
        _buttonVector.add(_multiplePointsPatchCurveButton);

        _deletePatchCurveButton = new DeletePatchCurveButton(_panel);
        _buttonVector.add(_deletePatchCurveButton);

        _splitPatchCurveButton = new SplitPatchCurveButton(_panel);
        _buttonVector.add(_splitPatchCurveButton);

        _buttonPanel = NeoGui.createHorizontalBoxPanel();

        _buttonPanel.add(_autopopulatePatchCurvesButton);
        _buttonPanel.add(NeoGui.relatedHorizontalStrut());
        _buttonPanel.add(_twoPointsPatchCurveButton);
        _buttonPanel.add(NeoGui.relatedHorizontalStrut());
        _buttonPanel.add(_multiplePointsPatchCurveButton);
        _buttonPanel.add(NeoGui.relatedHorizontalStrut());
        _buttonPanel.add(_deletePatchCurveButton);
        _buttonPanel.add(NeoGui.relatedHorizontalStrut());
        _buttonPanel.add(_splitPatchCurveButton);
        _buttonPanel.add(NeoGui.relatedHorizontalStrut());

        _verticalPanel = NeoGui.createVerticalBoxPanel();
        _verticalPanel.add(NeoGui.relatedHorizontalStrut());
        _verticalPanel.add(_buttonPanel);

        add(_verticalPanel);

        viewNormalToPlane();

        // Created last and never added to _buttonVector or to the button row, so every enable loop
        // handles it separately.
        _movePatchVertexButton = new MovePatchVertexButton(panel);
    }

    public SelectWidget getCurrentWidget()
    {
        return _currentWidget;
    }

    public void setCurrentWidget(SelectWidget widget)
    {
        _currentWidget = widget;
    }

    public MovePatchVertexButton getMovePatchVertexButton()
    {
        return _movePatchVertexButton;
    }

    JPanel getVerticalPanel()
    {
        return _verticalPanel;
    }

    class SplitPatchCurveMultiplePointsListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
        }
    }

    /**
     * Points the camera at the centre of the source mesh bounding box from a point offset along
     * the average normal, then centres the view on the box. getAverageNormal must return at least
     * 3 values and getBounds at least 6, or elementAt throws.
     */
    private void viewNormalToPlane()
    {
       // Make the bounding box for viewing
        Vector<Double> avVec = _panel.getSourceMesh().getAverageNormal();
        Vector<Double> boundVec  = _panel.getSourceMesh().getBounds();
        double [] avNormal = new double[3];
        double [] bounds   = new double[6];
        for(int i=0; i<3; i++)
        {
            avNormal[i] = avVec.elementAt(i).doubleValue();
            bounds[2*i] = boundVec.elementAt(2*i).doubleValue();
            bounds[2*i+1] = boundVec.elementAt(2*i+1).doubleValue();
        }
        CameraStateInput csi = _scene.getCamera();

        double [] origin = new double[3];
        // Bounds are read as min/max pairs per axis, so each origin coordinate is the midpoint of
        // one pair; for x bounds 0 and 4 the origin x is 2.
        origin[0] = (bounds[0]+bounds[1])/2.0;
        origin[1] = (bounds[2]+bounds[3])/2.0;
        origin[2] = (bounds[4]+bounds[5])/2.0;

        csi.setFocalPoint(origin);
        csi.setViewUp(avNormal);
        double [] position = new double[3];
        // The eye sits half a normal length from the focal point. With origin (2,1,0) and normal
        // (0,0,1) the position is (2,1,0.5).
        for(int i=0; i<3; i++)
            position[i] = origin[i]+avNormal[i]/2.0;

        csi.setPosition(position);
        csi.setProjectionMode(1);
        csi.checkAndChangeViewUp();
        _scene.getDrawableScene().getViewMorpher().setAndRenderCameraState(csi, true, true);
        _scene.centerViewOn(bounds, 1, true);
    }

    /**
     * Installed on the scene's interactor only between enableMode and disableMode. Escape turns
     * off the move-vertex button and is reported as handled; every other key returns false and is
     * left unhandled.
     */
    private class KeyHandler extends AuxiliaryKeyHandler
    {
        public boolean handleKeyPress(KeyEvent e)
        {
            boolean eventHandled = false;
            switch(e.getKeyCode())
            {
                case KeyEvent.VK_ESCAPE:
                    {
                        // If in vertex move mode, this escape will revert back to normal mode
                        getMovePatchVertexButton().disableButton();
                        eventHandled = true;
                        break;
                    }
            }
            return eventHandled;
        }

    }

    public String getPersistenceKey()
    {
        return DND_KEY;
    }

    public void enableMode()
    {
        // Clears any widget left from an earlier visit. The highlight is then emptied by passing
        // an empty part list.
        _currentWidget = null;

        _scene.getGenericInteractor().addAuxiliaryKeyHandler(_keyHandler);

        _scene.highlightPart(new Vector<>());

        _scene.getSceneWidgetControl().setAcceptEnabled(false);

        // The lock operation runs only when the mode is not entered from the directed mesh panel.
        // The flag is then cleared unconditionally, so the next entry runs the operation unless
        // the flag is set again.
        if(!_panel.isEnteringFromDirectedMeshPanel())
        {
            SimulationProcessObject spo = SimulationProcessNodeManager.getSingleton().getSimulationNode(_panel.getOperation().getSimulation()).getSimulationProcessObject();

            new EnablePatchTopologyMode(spo).execute();
        }
        _panel.setEnteringFromDirectedMeshPanel(false);
    }

    /**
     * Calls enablePatchTopologyMode on the source mesh under the simulation lock, and in finish
     * turns off the move-vertex button's UI before the base finish runs.
     */
    @StarOperation(title="Enable Patch  Topology Mode")
    private class EnablePatchTopologyMode extends SimulationLockOperation
    {
        public EnablePatchTopologyMode(SimulationProcessObject simDataObj)
        {
            super(simDataObj);
        }

        protected void performAction()
        {
            _panel.getSourceMesh().enablePatchTopologyMode();
        }

        protected void finish()
        {
            _movePatchVertexButton.disableButtonUI();
            super.finish();
        }
    }

    /**
     * Removes the same handler instance that enableMode added, keeps widget accept disabled,
     * restores the buttons through enableAllButtonsUI and refreshes the scene pipeline.
     */
    public void disableMode()
    {
        _scene.getGenericInteractor().removeAuxiliaryKeyHandler(_keyHandler);
        _scene.getSceneWidgetControl().setAcceptEnabled(false);
        enableAllButtonsUI();
        _scene.updatePipeline();
    }

    
    public void enableAllButtons()
    {

          _movePatchVertexButton.enableButtonUI();

            int numButtons = _buttonVector.size();
            for(int i=0; i<numButtons; i++)
            {
                PatchEntityIconButton button = _buttonVector.elementAt(i);

                // Buttons that are already enabled are skipped. Index 0 has no case, so the
                // autopopulate button is never re-enabled here.
                if(button.isEnabled())
                    continue;

                switch(i)
                {
                    // Indices 1 and 2 are both cast to CreatePatchCurveButtonBase; a button of any
                    // other type at those positions would throw ClassCastException.
                    case 1:
                    case 2:
                            ((CreatePatchCurveButtonBase)button).setEnabled(true, button.getIconLocation());
                            break;
                    case 3:
                            ((DeletePatchCurveButton)button).setEnabled(true, button.getIconLocation());
                            break;
                    case 4:
                            ((SplitPatchCurveButton)button).setEnabled(true, button.getIconLocation());
                            break;
                }
            }

            _currentWidget = null;
    }

    /**
     * Same walk as enableAllButtons, but otherButton is left as it is, the move-vertex button is
     * re-enabled only if it is off, and the current widget is kept.
     */
    public void enableAllButtonsExcept(PatchEntityIconButton otherButton)
    {

         if(!_movePatchVertexButton.isEnabled())
            _movePatchVertexButton.enableButtonUI();

            int numButtons = _buttonVector.size();
            for(int i=0; i<numButtons; i++)
            {
                PatchEntityIconButton button = _buttonVector.elementAt(i);

                if(button == otherButton || button.isEnabled())
                    continue;

                 switch(i)
                {
                    case 1:
                    case 2:
                            ((CreatePatchCurveButtonBase)button).setEnabled(true, button.getIconLocation());
                            break;
                    case 3:
                            ((DeletePatchCurveButton)button).setEnabled(true, button.getIconLocation());
                            break;
                    case 4:
                            ((SplitPatchCurveButton)button).setEnabled(true, button.getIconLocation());
                            break;
                }
            }


    }

    /**
     * Same walk, used by disableMode. Only the create buttons at indices 1 and 2 go through
     * setEnabledUI; delete and split still use setEnabled. The current widget is cleared at the
     * end.
     */
    public void enableAllButtonsUI()
    {

         if(!_movePatchVertexButton.isEnabled())
            _movePatchVertexButton.enableButtonUI();

            int numButtons = _buttonVector.size();
            for(int i=0; i<numButtons; i++)
            {
                PatchEntityIconButton button = _buttonVector.elementAt(i);

                if(button.isEnabled())
                    continue;

                switch(i)
                {
                    case 1:
                    case 2:
                            ((CreatePatchCurveButtonBase)button).setEnabledUI(true, button.getIconLocation());
                            break;
                    case 3:
                            ((DeletePatchCurveButton)button).setEnabled(true, button.getIconLocation());
                            break;
                    case 4:
                            ((SplitPatchCurveButton)button).setEnabled(true, button.getIconLocation());
                            break;
                }
            }

            _currentWidget = null;
    }



}
