// Stand-in of the host program (plain replacement; not the real product).
package star.common;

/** The chosen value of an enumerated option, as edited in the property sheet. */
public class EnumeratedOptionInput<T>
{
  final T _selected;

  EnumeratedOptionInput(T selected)
  {
    _selected = selected;
  }

  public String toString()
  {
    return _selected instanceof star.base.neo.Localizable
        ? ((star.base.neo.Localizable) _selected).getPresentationName() : String.valueOf(_selected);
  }
}
