// Stand-in of the host program (plain replacement; not the real product).
package star.common.expression;

import java.beans.PropertyEditorSupport;

/** Property-sheet editor of an expression (a definition text). */
public class ExpressionPropertyEditor extends PropertyEditorSupport
{
}
