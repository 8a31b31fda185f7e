/*
 * Creates and tracks coarsening transitions. createCoarseningTransition sends a
 * "CreateCoarseningTransition" command, reads the new object's key from the reply, resolves it to
 * a CoarseningTransition, and journals the call. getManagedType tells the manager base which type
 * it holds.
 */
package star.sweptmesher;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NeoProperty;
import star.locale.annotation.StarBean;

/**
 * Coarsening Transition Manager object.
 */
@StarBean(display = "Coarsening Transitions", hint = "Coarseness transition settings")
public class CoarseningTransitionManager extends ClientServerObjectManager {

  /**
   * Constructor.
   * 
   * @param key ClientServerObjectKey
   */
  public CoarseningTransitionManager(ClientServerObjectKey key) {
    super(key);
  }

  /**
   * Create a new {@link CoarseningTransition} object.
   * 
   * @return new {@link CoarseningTransition}
   */
  public CoarseningTransition createCoarseningTransition() {
    // The reply read on the next lines comes from this call, so the key lookup depends on the
    // command having finished and returned its response.
    NeoProperty response = executeAndWait("CreateCoarseningTransition");

    // The key is found in the reply under the class's simple name, "CoarseningTransition", so
    // renaming the class changes which entry is looked up.
    ClientServerObjectKey newCoarseningTransitionKey = response
        .getObjectKey(CoarseningTransition.class.getSimpleName(), getObjectRegistry());

    CoarseningTransition created = (CoarseningTransition) newCoarseningTransitionKey.getObject();

    // Journaling runs only after the object has been resolved, so the recorded call can refer to
    // the created instance.
    methodToJournal("createCoarseningTransition", created, CoarseningTransition.class);

    return created;
  }

  /**
   * @return the type of the managed objects.
   */
  public Class<? extends ClientServerObject> getManagedType() {
    return CoarseningTransition.class;
  }
}
