/*
 * Opens a dialog for choosing the input parts of a directed mesh operation and applies the choice
 * in a simulation lock operation. createDialog passes the selected DirectedMeshOperation to an
 * OK/Cancel dialog. Its panel is an object selector that uses the directed-mesh input-parts filter
 * and starts with the operation's current input objects selected. On OK the selected entries are
 * turned into part objects and handed to UpdatePartsOperation, whose performAction calls
 * updateInputParts with them.
 */
package star.sweptmesher.actions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import star.base.neo.CsoKeyProvider;
import star.common.FilterModel;
import star.common.GeometryPart;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.DialogAction;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.objectselector.ObjectSelector;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.coremodule.ui.BasicDialog;
import star.coremodule.ui.OkCancelDialog;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarDialog;
import star.locale.annotation.StarOperation;
import star.meshing.MeshPart;
import star.sweptmesher.DirectedMeshOperation;

@StarAction(display = "Edit Input Parts")
public class EditInputPartsAction extends DialogAction {

    @Override
    public void setEnabled(boolean value) {
        super.setEnabled(value);
    }

    @Override
    protected BasicDialog createDialog() {
        // The operation is looked up when the dialog is created, so the dialog keeps working on
        // that operation even if the selection changes later.
        return new CreateEditInputPartsDialog(lookupObject(DirectedMeshOperation.class));
    }

    @StarDialog(title = "Edit Input Parts")
    private class CreateEditInputPartsDialog extends OkCancelDialog {

        /**
         * _simDataObj is set in getContent and later passed to the update operation in onOk, so
         * onOk depends on getContent having run first.
         */
        protected SimulationProcessObject _simDataObj;
        private Panel _content = null;
        private DirectedMeshOperation _operation;

        public CreateEditInputPartsDialog(DirectedMeshOperation operation) {
            _operation = operation;
        }

        @Override
        protected Component getContent(SimulationProcessObject simDataObj) {
            _simDataObj = simDataObj;
            // The panel is built once and reused on later getContent calls; because update is
            // empty, a reused panel keeps its earlier selector state.
            if (_content == null) {
                _content = new Panel();
            }
            _content.update(simDataObj);
            return _content;
        }

        private class Panel extends JPanel {

            private ObjectSelector _partsSelector;
            private Simulation _sim;

            public Panel() {

                _sim = _operation.getSimulation();

                // The operation is given as the selector's context alongside the filter model, and
                // its current input objects are preselected.
                SelectorDescriptor descriptor = new SelectorDescriptor.Builder(_sim, FilterModel.DirectedMeshOperationInputPartsFilterModel)
                        .selected(_operation.getInputGeometryObjects().getObjects())
                        .context(new CsoKeyProvider[]{_operation})
                        .build();
                _partsSelector = new ObjectSelector(descriptor);

                setLayout(new BorderLayout(0, 0));
                add(_partsSelector, BorderLayout.CENTER);
            }

            public List<MeshPart> getSelectedParts() {
                return SelectorUtils.createObjects(_sim, _partsSelector.getSelected());
            }

            public void update(SimulationProcessObject simObj) {
            }
        }

        public void onOk() {
            // The selected MeshPart list is copied into a new GeometryPart list, which the update
            // operation then holds.
            ArrayList<GeometryPart> parts = new ArrayList<>(_content.getSelectedParts());
            new UpdatePartsOperation(_simDataObj, _operation, parts).execute();
        }
    }

    @StarOperation(title = "Updating Input Parts")
    private class UpdatePartsOperation extends SimulationLockOperation {

        DirectedMeshOperation _op;
        ArrayList<GeometryPart> _parts;

        public UpdatePartsOperation(SimulationProcessObject sim, DirectedMeshOperation op, ArrayList<GeometryPart> parts) {
            super(sim);
            _op = op;
            _parts = parts;
        }

        /**
         * start does no preparation of its own and does not call super.start.
         */
        protected void start() {

        }

        protected void performAction() {
            // The full list of selected parts is passed to the operation in one call.
            _op.updateInputParts(_parts);
        }

        protected void finish() {
            super.finish();
        }
    }
}
