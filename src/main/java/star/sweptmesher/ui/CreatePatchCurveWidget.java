package star.sweptmesher.ui;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoProperty;
import star.vis.scenegraph.DrawableScene;

/**
 * Pick widget whose settings travel as named entries in the widget's property set.
 */
public class CreatePatchCurveWidget extends PickWidget {
    
    /**
     * The constructor
     * @param scene DrawableScene that this pick widget is associated with
     */
    public CreatePatchCurveWidget(DrawableScene scene) {
        super(scene);
    }

    /**
     * Set the names of the existing patch curves.
     * @param names Vector of names of the patch curves
     */
    public void setPatchCurvesList(Vector<String> names){
        // Read, change one key, write back, so that the other keys set on the widget are kept.
        NeoProperty props = getProperties();
        props.put("PatchCurvesList", names);
        setProperties(props);
    }
    
    /**
     * Set mesh patch vertex actors that have been created till now.
     * @param names Vector of names of actors to fill
     */
    public void setPatchVerticesList(Vector<String> names){
        NeoProperty props = getProperties();
        props.put("PatchVerticesList", names);
        setProperties(props);
    }
    
    /**
     * Set mesh patch vertex actors that have been created temporarily
     * @param names Vector of names of actors to fill
     */
    public void setTemporaryVerticesList(Vector<String> names){
        NeoProperty props = getProperties();
        props.put("TemporaryVerticesList", names);
        setProperties(props);
    }
    
    /**
     * Get the picked location
     */
    public DoubleVector getPickedPosition(){
        NeoProperty props = getProperties();
        // Three components, used by callers as x, y and z.
        return props.getDoubleVector("PickedPosition");
    }
    
    /**
     * Check, if the right mouse button is clicked.
     */
    public boolean getRighButtonClicked(){
        NeoProperty props = getProperties();
        // Set by the widget for the last pick; the create button uses it to end the curve in
        // progress.
        return props.getBoolean("RightButtonClicked");
    }
}
