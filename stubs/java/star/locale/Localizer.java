// Stand-in of the host program (plain replacement; not the real product).
package star.locale;

import java.lang.reflect.Field;

import star.locale.annotation.StarField;

/** Looks up localized text: the @StarField text of the calling class's field of that name. */
public class Localizer
{
  private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

  public static String getField(String key)
  {
    Class<?> caller = WALKER.walk(s -> s.skip(1).findFirst()).get().getDeclaringClass();
    for (Class<?> c = caller; c != null; c = c.getEnclosingClass()) {
      for (Class<?> s = c; s != null; s = s.getSuperclass()) {
        for (Field f : s.getDeclaredFields()) {
          StarField text = f.getAnnotation(StarField.class);
          if (text != null && f.getName().equals(key)) {
            return text.value();
          }
        }
      }
    }
    return key;
  }
}
