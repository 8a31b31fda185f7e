/*
 * Drives a patch-curve pick widget by writing named entries into its property set and reading a
 * control-key flag back from it. Each setter reads the current properties, changes one or two keys
 * and writes the whole set back, so all other keys are kept.
 */
package star.sweptmesher.ui;

import java.util.Vector;

import star.base.neo.NeoProperty;
import star.vis.scenegraph.DrawableScene;

public class PickCurvesPatchMeshWidget extends PickWidget
{

    public PickCurvesPatchMeshWidget(DrawableScene scene)
    {
        super(scene);
    }
    
    public void setPatchCurvesList(Vector<String> names)
    {
        NeoProperty props = getProperties();
        props.put("PatchCurvesList", names);
        setProperties(props);
    }

    public void setAddCurvesList(Vector<String> names)
    {
        NeoProperty props = getProperties();
        // Sending an add list empties the remove list, and setRemoveCurvesList does the reverse,
        // so after either call at most one of the two lists holds names.
        props.put("RemovePickedCurves", new Vector());
        props.put("AddPickedCurves", names);
        setProperties(props);
    }

    public void setRemoveCurvesList(Vector<String> names)
    {
        NeoProperty props = getProperties();
        props.put("AddPickedCurves", new Vector());
        props.put("RemovePickedCurves", names);
        setProperties(props);
    }

    public void showArrowActor(String curveName)
    {
        NeoProperty props = getProperties();
        props.put("ShowArrowActor", curveName);
        setProperties(props);
   }

    public void reverseArrowActor(boolean reverse)
    {
        NeoProperty props = getProperties();
        props.put("ReverseArrowActor", reverse);
        setProperties(props);
    }

    public boolean isControlDown()
    {
        NeoProperty props = getProperties();
        return props.getBoolean("IsControlDown");
    }
}
