/*
 * Client-side handle that reads a Scene reference and a feature-vertex flag from its server object
 * by property name.
 */
package star.sweptmesher.ui;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.vis.Scene;

public class DirectedPatchSourceMeshDisplayController extends ClientServerObject
{

  public DirectedPatchSourceMeshDisplayController(ClientServerObjectKey key) {
    super(key);
  }

  public Scene getScene() {return (Scene) getClientServerObject("Scene");}
  public boolean hasFeatureVertices() {return (getBoolean("HasFeatureVertices"));}
  
}
