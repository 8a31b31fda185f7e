// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.objectselector;

import java.beans.PropertyEditorSupport;
import java.util.Collection;
import java.util.stream.Collectors;

import star.base.neo.ClientServerObjectManager;

/** A property editor that shows the names of objects (a collection or a group) and edits nothing. */
public class ReadOnlyObjectsEditorSupport extends PropertyEditorSupport
{
  public String getAsText()
  {
    Object value = getValue();
    if (value instanceof ClientServerObjectManager) {
      value = ((ClientServerObjectManager<?>) value).getObjects();
    }
    if (value instanceof Collection) {
      return ((Collection<?>) value).stream().map(String::valueOf).collect(Collectors.joining(", "));
    }
    return value == null ? "" : String.valueOf(value);
  }

  public void setAsText(String text)
  {
    throw new IllegalArgumentException("read-only");
  }
}
