// Stand-in of the host program (plain replacement; not the real product).
package star.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The lower bound of a bean property's value. */
@Retention(RetentionPolicy.RUNTIME)
public @interface StarBeanBounded
{
  double min() default 0.0;

  boolean includeMin() default true;
}
