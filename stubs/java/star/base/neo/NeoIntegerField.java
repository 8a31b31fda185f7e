// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.text.NumberFormatter;

/** A text field for a whole number kept within a range. */
public class NeoIntegerField extends JFormattedTextField
{
  private final int _min;
  private final int _max;

  /** A field for values from min to max, with the given number of columns (0: a default width). */
  public NeoIntegerField(int min, int max, int columns, int value)
  {
    super(new NumberFormatter(NumberFormat.getIntegerInstance()));
    _min = min;
    _max = max;
    setColumns(columns > 0 ? columns : 6);
    setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
    setInputVerifier(new InputVerifier() {
      @Override
      public boolean verify(JComponent input)
      {
        Long v = parse();
        return v != null && v >= _min && v <= _max;
      }
    });
    setValue(value);
  }

  /** The number shown in the field (the typed text when it reads as a number). */
  public int getIntegerValue()
  {
    Long v = parse();
    if (v != null) {
      return v.intValue();
    }
    Object value = getValue();
    return value instanceof Number ? ((Number) value).intValue() : 0;
  }

  public void setValue(int value)
  {
    super.setValue(value);
  }

  private Long parse()
  {
    try {
      Object v = getFormatter().stringToValue(getText());
      return v instanceof Number ? ((Number) v).longValue() : null;
    } catch (ParseException | RuntimeException e) {
      return null;
    }
  }
}
