// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

public class NeoDoubleArg implements NeoJournableArgument
{
  private final double _value;

  public NeoDoubleArg(double value)
  {
    _value = value;
  }

  public String toString()
  {
    return String.valueOf(_value);
  }
}
