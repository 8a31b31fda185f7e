// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

public class NeoIntArg implements NeoJournableArgument
{
  private final int _value;

  public NeoIntArg(int value)
  {
    _value = value;
  }

  public String toString()
  {
    return String.valueOf(_value);
  }
}
