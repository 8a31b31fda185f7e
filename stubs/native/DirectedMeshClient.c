/* Stand-in of the host program's native Directed Mesh client library.
 * It is empty: it exists so that System.loadLibrary("DirectedMeshClient")
 * in star.sweptmesher.ui.PatchTopologyPanel loads. */
void DirectedMeshClient_standIn(void) {}
