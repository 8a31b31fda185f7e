// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

public class NeoException extends RuntimeException
{
  public NeoException(Exception cause)
  {
    super(cause);
  }
}
