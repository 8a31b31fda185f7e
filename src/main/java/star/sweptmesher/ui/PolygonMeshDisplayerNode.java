/*
 * Wraps a PolygonMeshDisplayer in a displayer tree node by passing it straight to the base
 * constructor.
 */
package star.sweptmesher.ui;

import java.beans.IntrospectionException;

import star.sweptmesher.PolygonMeshDisplayer;
import star.vis.ui.DisplayerNode;

public class PolygonMeshDisplayerNode extends DisplayerNode
{
    public PolygonMeshDisplayerNode(PolygonMeshDisplayer displayer) throws IntrospectionException
    {
        super(displayer);
    }
}
