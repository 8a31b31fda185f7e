/*
 * Manages a set of patches and reports the managed type as Patch, so typed lookups on this manager
 * resolve to Patch objects.
 */
package star.sweptmesher;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.locale.annotation.StarBean;

@StarBean(display = "Patches", hint = "Patches for Patch Source Mesh")

public class PatchManager extends ClientServerObjectManager<Patch> {

    public PatchManager(ClientServerObjectKey key) {
        super(key);
    }

    public Class<? extends ClientServerObject> getManagedType() {
        return Patch.class;
    }

}
