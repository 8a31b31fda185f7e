/*
 * A PatchManager that adds only its own bean display name and hint.
 */
package star.sweptmesher;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display = "Patches", hint = "Patches for Patch Source Mesh")
public class PatchGroup extends PatchManager {

    public PatchGroup(ClientServerObjectKey key) {
        super(key);
    }
}
