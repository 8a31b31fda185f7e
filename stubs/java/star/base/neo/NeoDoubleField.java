// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.text.NumberFormatter;

/** A text field for a real number, optionally kept within a range. */
public class NeoDoubleField extends JFormattedTextField
{
  private final double _min;
  private final double _max;

  public NeoDoubleField(double value)
  {
    this(-Double.MAX_VALUE, Double.MAX_VALUE, 0, value);
  }

  /** A field for values from min to max, with the given number of columns (0: a default width). */
  public NeoDoubleField(double min, double max, int columns, double value)
  {
    super(new NumberFormatter(new DecimalFormat("0.0#####")));
    _min = min;
    _max = max;
    setColumns(columns > 0 ? columns : 8);
    setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
    setInputVerifier(new InputVerifier() {
      @Override
      public boolean verify(JComponent input)
      {
        Double v = parse();
        return v != null && v >= _min && v <= _max;
      }
    });
    setValue(value);
  }

  /** The number shown in the field (the typed text when it reads as a number). */
  public double getDoubleValue()
  {
    Double v = parse();
    if (v != null) {
      return v;
    }
    Object value = getValue();
    return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
  }

  public void setValue(double value)
  {
    super.setValue(value);
  }

  private Double parse()
  {
    try {
      Object v = getFormatter().stringToValue(getText());
      return v instanceof Number ? ((Number) v).doubleValue() : null;
    } catch (ParseException | RuntimeException e) {
      return null;
    }
  }
}
