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
        DoubleVector vec = props.getDoubleVector("PickedPosition");
        return vec;
    }
    
    public int getSplitMode()
    {
        NeoProperty props = getProperties();
        int mode = props.getInt("SplitMode");
        return mode;
    }
    
    public void setSplitMode(int mode)
    {
        NeoProperty props = getProperties();
        props.put("SplitMode", mode);
        setProperties(props);
    }
}
