// Stand-in of the host program (plain replacement; not the real product).
package star.locale.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The name, hint and icon of a bean shown in the tree. */
@Retention(RetentionPolicy.RUNTIME)
public @interface StarBean
{
  String display() default "";

  String hint() default "";

  String visualId() default "";
}
