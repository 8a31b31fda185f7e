/*
 * Extends the scene select widget with setters that name the feature vertices, feature edges and
 * surface it works on. Each setter reads the widget's properties, stores one string under a fixed
 * key and writes the set back.
 */
package star.sweptmesher.ui;

import star.base.neo.NeoProperty;
import star.vis.scenegraph.DrawableScene;
import star.vis.scenegraph.ui.SelectWidget;

public class PickWidget extends SelectWidget
{

    public PickWidget(DrawableScene scene)
    {
        super(scene);
    }
    
    public void setFeatureVerticesName(String name)
    {
        NeoProperty props = getProperties();
        props.put("FeatureVerticesName", name);
        setProperties(props);
    }

     public void setFeatureEdgesName(String name)
    {
        NeoProperty props = getProperties();
        props.put("FeatureEdgesName", name);
        setProperties(props);
    }

    public void setSurfaceName(String name)
    {
        NeoProperty props = getProperties();
        props.put("SurfaceName", name);
        setProperties(props);
    }

}
