/*
 * Builds a Swing panel for typing an exact target position for the patch vertex that the
 * move-vertex widget currently holds. The user picks whether the vertex snaps to a feature vertex,
 * a feature edge or the surface, and which coordinate system the numbers are in. Enter in any
 * field, or Apply, calls moveVertex. moveVertex resolves the widget's source-vertex key through
 * the object registry and runs a MovePatchVertex lock operation. That operation disables the
 * widget, asks the source mesh to move the vertex, writes the resulting point back into the fields
 * and re-enables the widget. updateInfo fills the radio buttons and fields from a given vertex.
 */
package star.sweptmesher.ui;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.base.neo.NeoDoubleField;
import star.base.neo.NeoGui;
import star.base.neo.NeoProperty;
import star.base.neo.ObjectRegistry;
import star.common.CartesianCoordinateSystem;
import star.common.CoordinateSystem;
import star.common.CylindricalCoordinateSystem;
import star.common.Simulation;
import star.common.SphericalCoordinateSystem;
import star.common.Vector3;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.ui.CoordinateSystemComboBox;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.sweptmesher.PatchVertex;

/**
 * Implements the ExactCoordinates panel for PBM 
 * 
 */

public class ExactPatchVertexLocationPanel extends PatchPane {

    @StarField("Patch Vertex Location Options")
    public static final String PATCH_VERTEX_LOCATION_OPTIONS = Localizer.getField("PATCH_VERTEX_LOCATION_OPTIONS");

    /**
     * Returned by getPersistenceKey as this panel's persistence key.
     */
    private static final String DND_KEY = "ExactPatchVertexLocationPanel";

    @StarField("Feature Vertex")
    public static final String ON_FEATURE_VERTEX = Localizer.getField("ON_FEATURE_VERTEX");
    @StarField("Snap To")
    public static final String SNAP_TO = Localizer.getField("SNAP_TO");
    @StarField("Feature Edge")
    public static final String ON_FEATURE_EDGE = Localizer.getField("ON_FEATURE_EDGE");
    @StarField("Surface")
    public static final String ON_SURFACE = Localizer.getField("ON_SURFACE");

    @StarField("Coordinates")
    public static final String COORDINATE = Localizer.getField("COORDINATE");

    @StarField("X:")
    public static final String X = Localizer.getField("X");
    @StarField("Y:")
    public static final String Y = Localizer.getField("Y");
    @StarField("Z:")
    public static final String Z = Localizer.getField("Z");
    @StarField("Coordinate System:")
    public static final String COORDINATE_SYSTEM = Localizer.getField("COORDINATE_SYSTEM");
    @StarField("R")
    private static final String R = Localizer.getField("R");
    @StarField("θ (deg)")
    private static final String THETA = Localizer.getField("THETA");
    @StarField("φ (deg)")
    private static final String PHI = Localizer.getField("PHI");

    @StarField("Apply")
    public static final String APPLY = Localizer.getField("APPLY");

    /**
     * The snap choice is held as 0 for feature vertex, 1 for feature edge and 2 for surface; these
     * constants name the first two values, and the surface case uses the literal 2.
     */
    public static final int ON_EDGE = 0;
    public static final int ON_FACE = 1;

    JPanel _coordinatesPanel = null;

    /**
     * Hold the three components in the selected coordinate system: x, y, z for Cartesian, r, θ, z
     * for cylindrical, r, θ, φ for spherical, with angles shown in degrees.
     */
    private NeoDoubleField _firstCoordinate = null;
    private NeoDoubleField _secondCoordinate = null;
    private NeoDoubleField _thirdCoordinate = null;

    /**
     * Retitled by changedCoordSystem so the captions match the selected system.
     */
    private JLabel _xlabel = null;
    private JLabel _ylabel = null;
    private JLabel _zlabel = null;

    private JButton _applyButton = null;

    JRadioButton _onFeatureVertexButton;
    JRadioButton _onFeatureEdgeButton;
    JRadioButton _onSurfaceButton;

    private JLabel _coordSystemSelectorLabel = null;

    private CoordinateSystemComboBox _coordSystemSelector = null;
    /**
     * Snap choice sent with each typed move, kept in step with the radio buttons by their
     * listeners and by updateInfo; it starts at 0 because the feature-vertex button starts
     * selected.
     */
    int _pickedLocation = ON_EDGE;
    PatchPanel _patchPanel;
    Simulation _sim;
    MovePatchVertexButton _moveButton;

    /**
     * Constructor for the ExactPatchVertexLocationPanel. This creates the panel with text fields
     * for the coordinates of the patch vertex, options to snap them to feaure vertices or 
     * edges or source surface.
     * @param patchPanel
     * @param moveButton
     */
    public ExactPatchVertexLocationPanel(PatchPanel patchPanel, MovePatchVertexButton moveButton) {
        super(patchPanel, PATCH_VERTEX_LOCATION_OPTIONS);

        _patchPanel = patchPanel;
        _moveButton = moveButton;
        // Cached for building the coordinate-system selector and its list.
        _sim = _patchPanel.getSimulation();

        _onFeatureVertexButton = new JRadioButton(ON_FEATURE_VERTEX, true);
        _onFeatureVertexButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                _pickedLocation = ON_EDGE;
            }
        });

        // Feature-vertex snapping is greyed out when the source mesh's display controller reports
        // no feature vertices; the button keeps its initial selection either way.
        if (!_patchPanel.getSourceMesh().getPatchDisplayController().hasFeatureVertices()) {
            _onFeatureVertexButton.setEnabled(false);
        }

        _onFeatureEdgeButton = new JRadioButton(ON_FEATURE_EDGE, false);
        _onFeatureEdgeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                _pickedLocation = ON_FACE;
            }
        });

        _onSurfaceButton = new JRadioButton(ON_SURFACE, false);
        _onSurfaceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                _pickedLocation = 2;
            }
        });

        // Grouping makes the three snap choices mutually exclusive.
        ButtonGroup bgroup = new ButtonGroup();
        bgroup.add(_onFeatureVertexButton);
        bgroup.add(_onFeatureEdgeButton);
        bgroup.add(_onSurfaceButton);

        NeoGui.setVerticalLayout(this);

        JPanel optionsPanel = NeoGui.createHorizontalBoxPanel();

        JPanel snapToPanel = NeoGui.createVerticalPanel();
        snapToPanel.setBorder(NeoGui.createTitledBorder(SNAP_TO));
        snapToPanel.add(_onFeatureVertexButton);
        snapToPanel.add(_onFeatureEdgeButton);
        snapToPanel.add(_onSurfaceButton);
        snapToPanel.add(Box.createVerticalGlue());
        optionsPanel.add(snapToPanel);
        optionsPanel.add(NeoGui.relatedHorizontalStrut());

        List<JLabel> labels = new ArrayList<JLabel>();
        _xlabel = new JLabel(X, JLabel.CENTER);
        _ylabel = new JLabel(Y, JLabel.CENTER);
        _zlabel = new JLabel(Z, JLabel.CENTER);
        labels.add(_xlabel);
        labels.add(_ylabel);
        labels.add(_zlabel);


        List<Component> components = new ArrayList<Component>();
        _firstCoordinate = new NeoDoubleField(0.0);
        // Each field starts a move when Enter is released, the same as pressing Apply.
        _firstCoordinate.addKeyListener(new EnterKeyListener());
        _secondCoordinate = new NeoDoubleField(0.0);
        _secondCoordinate.addKeyListener(new EnterKeyListener());
        _thirdCoordinate = new NeoDoubleField(0.0);
        _thirdCoordinate.addKeyListener(new EnterKeyListener());
        components.add(_firstCoordinate);
        components.add(_secondCoordinate);
        components.add(_thirdCoordinate);

        // Labels and fields are paired by list position, so the first label always captions
        // _firstCoordinate.
        JPanel coordinatePanel = NeoGui.createGroupLayoutPanel(labels, components, 6);
        coordinatePanel.setBorder(NeoGui.createTitledBorder(COORDINATE));
        optionsPanel.add(coordinatePanel);

        this.add(optionsPanel);

        add(NeoGui.unrelatedVerticalStrut());
        _coordSystemSelectorLabel = new JLabel(COORDINATE_SYSTEM);
        _coordSystemSelector = new CoordinateSystemComboBox(_sim);

        Vector<CoordinateSystem> allCoordSys = new Vector<CoordinateSystem>();

        // Offers every coordinate system in the tree under the lab system's local
        // coordinate-system manager.
        allCoordSys.addAll(_sim.getCoordinateSystemManager()
                .getLabCoordinateSystem()
                .getLocalCoordinateSystemManager()
                .getObjectsTree());

        _coordSystemSelector.setCoordinateSystems(allCoordSys);
        // A new selection relabels the fields and reloads the current source vertex's position in
        // that system.
        _coordSystemSelector.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changedCoordSystem();
            }
        });
        _coordSystemSelector.setEnabled(true);
        _coordSystemSelectorLabel.setEnabled(true);

        this.add(NeoGui.createGroupLayoutPanel(_coordSystemSelectorLabel, _coordSystemSelector));

        this.add(NeoGui.unrelatedVerticalStrut());

        _applyButton = new JButton(APPLY);
        JPanel applyPanel = new JPanel();
        applyPanel.setLayout(new FlowLayout());
        applyPanel.add(Box.createHorizontalGlue());
        applyPanel.add(_applyButton);
        applyPanel.add(Box.createHorizontalGlue());
        _applyButton.addActionListener(new MovePatchVertexListener());
        this.add(applyPanel);
    }

    private class EnterKeyListener extends KeyAdapter {
        public void keyReleased(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                moveVertex();
            }
        }

    }

    class MovePatchVertexListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {

            moveVertex();
        }

    }

    /**
     * Reads the typed values and starts a move of the widget's current source vertex; it does
     * nothing if no vertex is held or the key does not resolve to a PatchVertex.
     */
    private void moveVertex() {

        if (_moveButton.getWiget().getSourceVertex().isEmpty()) {
            return;
        }

        ObjectRegistry registry = _patchPanel.getOperation().getSimulation().getObjectRegistry();
        // The widget keeps the vertex as a key string, so it is turned into an object key and
        // looked up; a null result means nothing is registered under that key.
        ClientServerObject cso = registry.hasObject(registry.generateObjectKey(_moveButton.getWiget().getSourceVertex()));

        PatchVertex sourceVertex = null;
        if (cso == null || !(cso instanceof PatchVertex)) {
            return;
        } else {
            sourceVertex = (PatchVertex) cso;
        }

        if (sourceVertex == null) {
            return;
        }

        // Lock operations are built on the process object of the simulation node that owns this
        // simulation.
        final SimulationProcessObject spo = SimulationProcessNodeManager.getSingleton().getSimulationNode(
                _patchPanel.getOperation().getSimulation()).getSimulationProcessObject();

        Vector3 coords = new Vector3();
        // Values go to the mesh exactly as typed, in the units of the selected system, with angles
        // as entered in the degree fields.
        coords.set(_firstCoordinate.getDoubleValue(), _secondCoordinate.getDoubleValue(), _thirdCoordinate.getDoubleValue());
        // The snap choice is copied now, so clicking a different radio button afterwards does not
        // change this move.
        new MovePatchVertex(spo, coords, _pickedLocation, sourceVertex).execute();

    }

    @StarOperation(title = "Specify vertex location - patch curve creation")
    private class MovePatchVertex extends SimulationLockOperation {

        NeoProperty _prop;
        Vector3 _coords;
        int _pickLocation;
        boolean _endCurveCreation = false;
        PatchVertex _sourceVertex = null;
        /**
         * Captured when the operation is constructed inside moveVertex, so the move uses the
         * system that was selected when the user pressed Apply or Enter.
         */
        CoordinateSystem _cSys = (CoordinateSystem) _coordSystemSelector.getSelectedItem();

        public MovePatchVertex(SimulationProcessObject sim, Vector3 coords, int pickLocation, PatchVertex sourceVertex) {
            super(sim);

            _coords = coords;
            _pickLocation = pickLocation;
            _sourceVertex = sourceVertex;
        }

        @Override
        protected void start() {
            // The widget is disabled while the mesh is being changed.
            _moveButton.disableWidget();
        }

        protected void performAction() {
            // The returned property decides, in finish, which point is shown and whether a report
            // is printed.
            _prop = _patchPanel.getSourceMesh()
                    .movePatchVertex(_sourceVertex, _coords, _pickLocation, _cSys);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        protected void finish() {

            Vector<Double> projPoint = new Vector<Double>();
            // When the result has "OriginalPoint", the displayed point is its "ProjectedPoint";
            // otherwise the vertex's current coordinate is shown.
            if(_prop.containsKey("OriginalPoint")){
                projPoint = _prop.getDoubleVector("ProjectedPoint");
            }else{
                projPoint = _sourceVertex.getCoordinate();
            }
            
            // Read again here, so the fields are rewritten in whatever system is selected when the
            // operation finishes.
            CoordinateSystem cSys = (CoordinateSystem) _coordSystemSelector.getSelectedItem();

            Vector3 labCoor = new Vector3();
            labCoor.x = projPoint.elementAt(0);
            labCoor.y = projPoint.elementAt(1);
            labCoor.z = projPoint.elementAt(2);

            // Angles from the transform are converted to degrees to match the θ and φ captions;
            // for example θ = 0.7854 rad becomes 45.0. Cylindrical converts only the second
            // component, and spherical converts the second and third.
            Vector3 localCoor = cSys.transformLabCoordinate(labCoor);
            if ((cSys instanceof CylindricalCoordinateSystem) || (cSys instanceof SphericalCoordinateSystem)) {
                localCoor.y = Math.toDegrees(localCoor.y);
            }
            if (cSys instanceof SphericalCoordinateSystem) {
                localCoor.z = Math.toDegrees(localCoor.z);
            }
            
            // The report compares the typed input with the projected result, so it must run before
            // the fields are overwritten below.
            if(_prop.containsKey("OriginalPoint")){
            getSimulation().println("Coordinate System : "+ cSys.getPresentationName());
            getSimulation().println("           User specified coordinates : "+ _firstCoordinate.getDoubleValue() + ",  " + _secondCoordinate.getDoubleValue() + ",  " + _thirdCoordinate.getDoubleValue());
            getSimulation().println("Coordinates obtained after projection : "+ localCoor.x + ",  " + localCoor.y + ",  " + localCoor.z);
            }

            // The fields now show where the vertex ended up, not what was typed.
            _firstCoordinate.setValue(localCoor.x);
            _secondCoordinate.setValue(localCoor.y);
            _thirdCoordinate.setValue(localCoor.z);

            // The widget comes back with the operation's result before the base class finishes the
            // lock operation.
            _moveButton.enableWidget(_prop);
            super.finish();
        }

    }

    /**
     * This function is used to update the coordinates in the corresponding fields in the panel upon picking a patch vertex
     * @param pVertex The picked PatchVertex for which the coordinates are obtained
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void updateInfo(PatchVertex pVertex) {
        // setSelected fires no action event in Swing, so each branch also sets _pickedLocation
        // directly to keep it consistent with the selected button.
        if (pVertex.getIsOnFeatureVertex()) {
            _onFeatureVertexButton.setSelected(true);
            _pickedLocation = ON_EDGE;
        } else {
            // entity type 0: the vertex lies on a feature edge
            if (pVertex.getEntityType() == 0) {
                _onFeatureEdgeButton.setSelected(true);
                _pickedLocation = ON_FACE;
            } else {
                _onSurfaceButton.setSelected(true);
                _pickedLocation = 2;
            }
        }

        // The projected coordinate is taken in the lab frame and converted exactly as in
        // MovePatchVertex.finish.
        DoubleVector coor = pVertex.getProjectedCoordinate();

        Vector3 labCoor = new Vector3();
        labCoor.x = coor.elementAt(0);
        labCoor.y = coor.elementAt(1);
        labCoor.z = coor.elementAt(2);

        CoordinateSystem cSys = (CoordinateSystem) _coordSystemSelector.getSelectedItem();
        Vector3 localCoor = cSys.transformLabCoordinate(labCoor);
        if ((cSys instanceof CylindricalCoordinateSystem) || (cSys instanceof SphericalCoordinateSystem)) {
            localCoor.y = Math.toDegrees(localCoor.y);
        }
        if (cSys instanceof SphericalCoordinateSystem) {
            localCoor.z = Math.toDegrees(localCoor.z);
        }

        _firstCoordinate.setValue(localCoor.x);
        _secondCoordinate.setValue(localCoor.y);
        _thirdCoordinate.setValue(localCoor.z);
    }

    /**
     * No mode-specific state to switch on or off here.
     */
    @Override
    public void enableMode() {
    }

    @Override
    public void disableMode() {
    }

    /**
     * @return the persistence key string
     */
    public String getPersistenceKey() {
        return DND_KEY;
    }

    /**
     * Any system that is neither cylindrical nor spherical uses the Cartesian captions.
     */
    private void changedCoordSystem() {
        CoordinateSystem csys = (CoordinateSystem) _coordSystemSelector.getSelectedItem();
        if (csys instanceof CartesianCoordinateSystem) {
            _xlabel.setText(X);
            _ylabel.setText(Y);
            _zlabel.setText(Z);
        } else if (csys instanceof CylindricalCoordinateSystem) {
            _xlabel.setText(R);
            _ylabel.setText(THETA);
            _zlabel.setText(Z);
        } else if (csys instanceof SphericalCoordinateSystem) {
            _xlabel.setText(R);
            _ylabel.setText(THETA);
            _zlabel.setText(PHI);
        } else {
            _xlabel.setText(X);
            _ylabel.setText(Y);
            _zlabel.setText(Z);
        }

        // If the widget's source vertex does not resolve to a PatchVertex, only the captions
        // change and the fields keep their previous numbers.
        ObjectRegistry registry = _patchPanel.getOperation().getSimulation().getObjectRegistry();
        ClientServerObject cso = registry.hasObject(registry.generateObjectKey(_moveButton.getWiget().getSourceVertex()));

        PatchVertex sourceVertex = null;
        if (cso == null || !(cso instanceof PatchVertex)) {
            return;
        } else {
            sourceVertex = (PatchVertex) cso;
        }

        if (sourceVertex == null) {
            return;
        }

        // Rewrites the fields in the newly selected system for the same vertex.
        updateInfo(sourceVertex);
    }

}
