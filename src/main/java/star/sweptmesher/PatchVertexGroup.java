/*
 * A PatchVertexManager that adds only its own bean display name and hint; all vertex handling is
 * inherited.
 */
package star.sweptmesher;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display = "PatchesVertexGroup", hint = "Group for patch vertices")
public class PatchVertexGroup extends PatchVertexManager {

    public PatchVertexGroup(ClientServerObjectKey key) {
        super(key);
    }
}
