/*
 * Wraps a pick widget whose settings live in its property set. Each setter reads the properties,
 * puts one key and writes them back, so keys set earlier are kept; the getters read single keys.
 * It passes the source mesh's curve and vertex names to the widget and exchanges the picked
 * position and split mode.
 */
package star.sweptmesher.ui;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoProperty;
import star.vis.scenegraph.DrawableScene;

public class SplitPatchCurveWidget extends PickWidget
{
    public SplitPatchCurveWidget(DrawableScene scene)
    {
        super(scene);
    }
    
    public void setPatchCurvesList(Vector<String> names)
    {
        NeoProperty props = getProperties();
        props.put("PatchCurvesList", names);
        setProperties(props);
    }
    
    public void setPatchVerticesList(Vector<String> names)
    {
        NeoProperty props = getProperties();
        props.put("PatchVerticesList", names);
        setProperties(props);
    }
    
    public DoubleVector getPickedPosition()
    {        
        NeoProperty props = getProperties();
        return props.getDoubleVector("PickedPosition");
    }
    
    /**
     * Returns one of SplitPatchCurveButton's split-mode constants, as stored by setSplitMode.
     */
    public int getSplitMode()
    {
        NeoProperty props = getProperties();
        return props.getInt("SplitMode");
    }
    
    public void setSplitMode(int mode)
    {
        NeoProperty props = getProperties();
        props.put("SplitMode", mode);
        setProperties(props);
    }
}
