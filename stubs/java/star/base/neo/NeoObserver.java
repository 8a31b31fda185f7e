// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

public abstract class NeoObserver
{
  public NeoObserver()
  {
  }

  public abstract void update(NeoSubject subject, Object arg);
}
