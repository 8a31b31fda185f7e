/*
 * Client-side handle for a patch, whose shown child is its patch curve manager, fetched by the
 * child name "PatchCurves".
 */
package star.sweptmesher;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Patch extends ClientServerObject {

  public static final String ENABLED_TAG = "Patch";

  public Patch(ClientServerObjectKey key) {
        super(key);
    }

  public PatchCurveManager getPatchCurves()
  {
    return (PatchCurveManager) getClientServerObject("PatchCurves");
  }

}
