// Stand-in of the host program (plain replacement; not the real product).
package star.common;

public class FieldFunctionTypeOption
{
  public enum Type
  {
    SCALAR
  }
}
