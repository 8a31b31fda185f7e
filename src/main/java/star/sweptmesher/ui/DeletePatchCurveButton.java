/*
 * Lets the user delete a patch curve by picking it in the scene. Activating the button re-enables
 * the other topology buttons and adds a CreatePatchCurveWidget that is told only the existing
 * patch curve names. Picks then go to DeletePatchCurveObserver. When a pick resolves to a
 * PatchCurve, a DeletePatchCurve lock operation disables the widget, asks the source mesh to
 * delete the curve and re-enables the widget with the returned property. Enabling the button again
 * removes the widget.
 */
package star.sweptmesher.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoProperty;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.sweptmesher.PatchCurve;
import star.vis.scenegraph.ui.SelectWidget;

public class DeletePatchCurveButton extends PatchEntityIconButton {
    
    @StarField("Delete the selected patch curve")
    public static final String DELETE_PATCH_CURVE = Localizer.getField("DELETE_PATCH_CURVE");

    SelectWidget _deleteWidget = null;
    
    /**
     * The constructor.
     * @param panel the patch panel this button belongs to
     */
    public DeletePatchCurveButton(PatchPanel panel) {
        super("star/coremodule/icons/deleteSelectedPatchCurveIcon.gif", 
                "star/coremodule/icons/deleteSelectedPatchCurveActiveIcon.gif", 
                DELETE_PATCH_CURVE,
                panel, PatchPanel.DELETE_PATCH_CURVE_MODE);
        
        // Picks made while this button is active go to this observer.
        _pickedObserver = new DeletePatchCurveObserver();
        this.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                execute();
            }
        });
    }
    
    @Override
    public void createWidget() {
        _pickWidget = new CreatePatchCurveWidget(_scene.getDrawableScene());
    }

    @Override
    public void setWidgetProperties() {
        CreatePatchCurveWidget pw = (CreatePatchCurveWidget) _pickWidget;
        // Only curve names are set, since patch curves are the only objects this mode acts on.
        pw.setPatchCurvesList(_patchPanel.getSourceMesh().getPatchCurveManager().getObjectKeys());
    }
    
    @StarOperation(title="Delete patch curve")
    private class DeletePatchCurve extends SimulationLockOperation {
        
        PatchCurve _pCurve;
        NeoProperty _props;
        
        public DeletePatchCurve(SimulationProcessObject sim, PatchCurve pCurve) {
            super(sim);
            _pCurve = pCurve;
        }

        @Override
        protected void start() {
            // The widget stays disabled from start until finish re-enables it with the result of
            // the deletion.
            disableWidget();
        }

        protected void performAction() {
            _props = _patchPanel.getSourceMesh().deletePatchCurve(_pCurve);
        }

        @Override
        protected void finish() {
            enableWidget(_props);
            super.finish();
        }
    }
    
    @Override
    public void execute() {
        _patchPanel.getPatchTopologyPanel().enableAllButtonsExcept(this);
        // The other topology buttons are re-enabled before this button's widget is added.
        disableButton();
    }
    
    public void disableButton() {
        addWidget();
        super.execute();
    }
    
    @Override
    public void setEnabled(boolean state, String iconName) {
        // Enabling removes the pick widget so further picks no longer delete curves; disabling
        // leaves the widget in place.
        if(state)
            removeWidget();
        super.setEnabled(state, iconName);
    }
    
    /**
     * Handles the callback for picking a patch curve to delete.
     */
    private class DeletePatchCurveObserver extends DirectedMeshPickedObserver {
        /**
         * Process the pick and delete the picked patch curve, if any.
         * @param o the observed object
         * @param arg the update argument
         */
        @Override
        public void update(Observable o, Object arg) {
            String selectedString = _pickWidget.getSelectedString();
            if (selectedString == null) {
                return;
            }
            
            // Same underscore test as in the create observer: only a name whose last underscore
            // comes after the second character is looked up as an object, and any other pick, such
            // as a surface hit, is ignored.
            boolean csoPicked = selectedString.lastIndexOf('_') > 1;
            if(csoPicked){
                ClientServerObject cso = _pickWidget.getSelectedClientServerObject();
                // Only patch curves are deleted; any other picked object does nothing.
                if(cso instanceof PatchCurve){
                    PatchCurve pCurve = (PatchCurve) _pickWidget.getSelectedClientServerObject();
                    if(pCurve != null)
                        new DeletePatchCurve(_spo, pCurve).execute();
                    return;
                }
            }
        }
    }
}
