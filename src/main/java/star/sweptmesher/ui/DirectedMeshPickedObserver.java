/*
 * Observer whose update method does nothing with any notification it receives.
 */
package star.sweptmesher.ui;

import java.util.Observable;
import java.util.Observer;

  public class DirectedMeshPickedObserver implements Observer {

  public DirectedMeshPickedObserver(){}
  public void update( Observable o, Object arg )
	{

	}
}
