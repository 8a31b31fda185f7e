/*
 * A PatchCurveManager that adds only its own bean display name and hint; all curve handling is
 * inherited.
 */
package star.sweptmesher;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display = "PatchesCurveGroup", hint = "Group for patch curves")
public class PatchCurveGroup extends PatchCurveManager {

    public PatchCurveGroup(ClientServerObjectKey key) {
        super(key);
    }
}
