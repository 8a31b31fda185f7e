// Stand-in of the host program (plain replacement; not the real product).
package star.common.ui;

import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.text.NumberFormatter;

import star.common.Units;

/**
 * A text field for a real number in the given units. The stand-in shows the value as it is kept (its
 * units' SI value).
 */
public class DoubleWithUnitsField extends JFormattedTextField
{
  private final Units _units;
  private boolean _silent = false;

  public DoubleWithUnitsField(double value, Units units)
  {
    super(new NumberFormatter(new DecimalFormat("0.0#########")));
    _units = units;
    setColumns(8);
    setToolTipText(units == null ? null : units.toString());
    setInputVerifier(new InputVerifier() {
      @Override
      public boolean verify(JComponent input)
      {
        return parse() != null;
      }
    });
    setValue(value);
  }

  /** The value in SI units (the typed text when it reads as a number). */
  public double getSIValue()
  {
    Double v = parse();
    if (v != null) {
      return v;
    }
    Object value = getValue();
    return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
  }

  /** Sets the value (in SI units) without telling the field's value listeners. */
  public void setSIValueSilently(double value)
  {
    _silent = true;
    try {
      setValue(value);
    } finally {
      _silent = false;
    }
  }

  public Units getUnits()
  {
    return _units;
  }

  @Override
  protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
  {
    if (_silent && "value".equals(propertyName)) {
      return;
    }
    super.firePropertyChange(propertyName, oldValue, newValue);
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
