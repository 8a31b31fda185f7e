// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import java.beans.PropertyEditorSupport;

/** Property-sheet editor of a bounded scalar value. */
public class BoundedScalarInputEditor extends PropertyEditorSupport
{
  public String getAsText()
  {
    return String.valueOf(getValue());
  }

  public void setAsText(String text)
  {
    setValue(new BoundedScalarInput(((BoundedScalarInput) getValue())._range, Double.parseDouble(text.trim())));
  }
}
