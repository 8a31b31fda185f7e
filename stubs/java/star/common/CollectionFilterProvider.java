// Stand-in of the host program (plain replacement; not the real product).
package star.common;

public interface CollectionFilterProvider<T>
{
  CollectionFilter<T> getFilter();

  void setFilter(CollectionFilter<T> filter);
}
