/*
 * Stand-in: the obfuscated support annotation "aa" (a marker like LayoutRes) that no published artifact holds.
 */
package android.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER})
public @interface aa {
}
