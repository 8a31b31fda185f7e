// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.List;

/** The property sheet's editor of an enumerated option: a choice of the enum's values, by their names. */
public class EnumeratedOptionInputEditor extends PropertyEditorSupport
{
  public String[] getTags()
  {
    List<String> tags = new ArrayList<>();
    for (EnumeratedOptionInput<Object> choice : choices()) {
      tags.add(choice.toString());
    }
    return tags.toArray(new String[0]);
  }

  public String getAsText()
  {
    return String.valueOf(getValue());
  }

  /** Chooses the value of the given name. */
  public void setAsText(String text)
  {
    for (EnumeratedOptionInput<Object> choice : choices()) {
      if (choice.toString().equals(text)) {
        setValue(choice);
      }
    }
  }

  /** One input per value of the enum of the current value. */
  private List<EnumeratedOptionInput<Object>> choices()
  {
    List<EnumeratedOptionInput<Object>> choices = new ArrayList<>();
    for (Object value : ((Enum<?>) ((EnumeratedOptionInput<?>) getValue())._selected).getDeclaringClass().getEnumConstants()) {
      choices.add(new EnumeratedOptionInput<>(value));
    }
    return choices;
  }
}
