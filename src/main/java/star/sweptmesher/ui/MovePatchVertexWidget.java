/*
 * A pick widget whose settings travel through its property map: each setter fetches the whole map,
 * puts one key and writes the map back, while each getter reads one key from a fresh fetch. The
 * Start, Move, Finish and Clicked constants give fixed numbers to compare with the value getState
 * returns.
 */
package star.sweptmesher.ui;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoProperty;
import star.vis.scenegraph.DrawableScene;

public class
MovePatchVertexWidget extends PickWidget
{
    public static final int Start = 1;
    public static final int Move = 2;
    public static final int Finish = 3; 
    public static final int Clicked = 4;
    

    public
    MovePatchVertexWidget(DrawableScene scene)	
    {
        super(scene);
    }
    
    public void
    setPatchVerticesList(Vector<String> names)
    {
        NeoProperty props = getProperties();
        props.put("PatchVerticesList",names);
        // The edited map is passed back in full, the same fetch, put and set sequence that
        // setSourceVertex repeats for the SourceVertex key.
        setProperties(props);
    }
    
    public DoubleVector
    getPickedPosition()
    {
        NeoProperty props = getProperties();
        return props.getDoubleVector("PickedPosition");
    }
    
    public String
    getSourceVertex()
    {
        NeoProperty props = getProperties();
        return props.getString("SourceVertex");
    }
    
    public int
    getState()
    {
        NeoProperty props = getProperties();
        return props.getInt("State");
    }
    
    public void
    setSourceVertex(String name)
    {
        NeoProperty props = getProperties();
        props.put("SourceVertex",name);
        setProperties(props);
    }
}
