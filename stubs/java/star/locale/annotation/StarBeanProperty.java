// Stand-in of the host program (plain replacement; not the real product).
package star.locale.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A bean property shown in the property sheet. */
@Retention(RetentionPolicy.RUNTIME)
public @interface StarBeanProperty
{
  int index() default 0;

  String display() default "";

  String hint() default "";

  String link() default "";

  Class<?> editor() default Object.class;

  boolean readOnly() default false;
}
