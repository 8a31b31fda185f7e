/*
 * Manages a set of patch curves and reports the managed type as PatchCurve. Display mode change
 * notifications are ignored. getObjectKeys lists each curve's key string in the order getObjects
 * returns the curves.
 */
package star.sweptmesher;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NeoProperty;
import star.locale.annotation.StarBean;

@StarBean(display = "Patch Curves", hint = "Patch Curves for Patch Meshing")

public class PatchCurveManager extends ClientServerObjectManager<PatchCurve>{
  
  public PatchCurveManager(ClientServerObjectKey key)
  {
    super(key);
  }
  
  public void notifyDisplayModeChange(NeoProperty prop){
    // Intentionally ignores display mode changes.
  }
  
  /**
   * Returns an empty vector when the manager holds no curves.
   */
  public Vector<String> getObjectKeys()
  {
    Vector<String> names = new Vector<String>();
    Collection<PatchCurve> objects = getObjects();
    for (PatchCurve obj : objects) {
      names.add(obj.getObjectKeyAsString());
    }
    return names;
  }
  
  public Class<? extends ClientServerObject> getManagedType()
  {
    return PatchCurve.class;
  }

}
