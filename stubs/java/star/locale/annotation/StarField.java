// Stand-in of the host program (plain replacement; not the real product).
package star.locale.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Localizable text of the annotated element. */
@Retention(RetentionPolicy.RUNTIME)
public @interface StarField
{
  String value() default "";
}
