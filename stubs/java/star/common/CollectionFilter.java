// Stand-in of the host program (plain replacement; not the real product).
package star.common;

/** Decides which objects of the supported types a selector offers. */
public abstract class CollectionFilter<T>
{
  private final Class[] _supportedTypes;

  public CollectionFilter(Class[] supportedTypes)
  {
    _supportedTypes = supportedTypes;
  }

  public abstract boolean filterObject(Object candidate);
}
