// Stand-in of the host program (plain replacement; not the real product).
package star.common.expression;

import star.base.neo.ClientServerObject;
import star.common.FieldFunctionTypeOption;

public interface ExpressionEditableType
{
  FieldFunctionTypeOption.Type getExpressionType();

  ClientServerObject getExpressionOwner(String property);
}
