/*
 * A displayer that calls itself temporary and gives fixed answers to its base class: no field
 * functions, no toolbar editor and not visible as a node.
 */
package star.sweptmesher;

import javax.swing.JComponent;

import star.base.neo.ClientServerObjectKey;
import star.vis.Displayer;

//@type(affinity = RESTRICTED)
public class PolygonMeshDisplayer extends Displayer
{
  //@hidden
  public PolygonMeshDisplayer(ClientServerObjectKey key)
  {
    super(key);
  }

  //@cmex
  public boolean isTemporary()
  {
    return true;
  }

  public void setPolygonMeshDisplayerMode(int mode) {

  }

  //@skip JNODES
  public boolean hasFieldFunctions()
  {
    return false;
  }

  //@skip JNODES
  @Override
  public JComponent getToolbarEditor()
  {
    // Returns null instead of an editor, so this displayer offers no toolbar component.
    return null;
  }

  //@skip JNODES
  protected void initializeSpecific()
  {
    // none
  }

  //@skip JNODES
  public boolean isNodeVisible()
  {
    return false;
  }
}
