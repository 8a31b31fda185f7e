// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

/** An error meant for the user. */
public class UserException extends RuntimeException
{
  public UserException(String message)
  {
    super(message);
  }
}
