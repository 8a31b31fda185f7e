// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

public class NeoStringArg implements NeoJournableArgument
{
  private final String _value;

  public NeoStringArg(String value)
  {
    _value = value;
  }

  public String toString()
  {
    return "\"" + _value + "\"";
  }
}
