// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.util.ArrayList;
import java.util.List;

/** Keeps observers and notifies them. */
public class NeoSubject
{
  private final List<NeoObserver> _observers = new ArrayList<>();

  public void addObserver(NeoObserver observer)
  {
    _observers.add(observer);
  }

  public void notifyObservers()
  {
    for (NeoObserver o : new ArrayList<>(_observers)) {
      o.update(this, null);
    }
  }
}
