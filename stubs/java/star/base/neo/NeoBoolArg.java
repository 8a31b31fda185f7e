// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

public class NeoBoolArg implements NeoJournableArgument
{
  private final boolean _value;

  public NeoBoolArg(boolean value)
  {
    _value = value;
  }

  public String toString()
  {
    return String.valueOf(_value);
  }
}
