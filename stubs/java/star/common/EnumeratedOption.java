// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import java.lang.reflect.ParameterizedType;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.SerializableEnum;

/** An option with one value chosen from an enum (property "Selected"; the first value by default). */
public class EnumeratedOption<T> extends ClientServerObject
{
  public EnumeratedOption(ClientServerObjectKey key)
  {
    super(key);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public EnumeratedOptionInput<T> getSelectedInput()
  {
    Class type = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    return new EnumeratedOptionInput<T>((T) getEnum("Selected", type));
  }

  public void setSelectedInput(EnumeratedOptionInput<T> input)
  {
    set("Selected", (SerializableEnum) input._selected);
  }
}
