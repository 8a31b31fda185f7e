// Stand-in of the host program (plain replacement; not the real product).
package star.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a member that is not part of the macro API. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Internal
{
}
