package android.compat.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for Android's build-time annotation that marks a hidden member as used by apps; it is
 * neither served by a registry nor in android-all. It only marks, and does nothing.
 */
@Retention(RetentionPolicy.CLASS)
public @interface UnsupportedAppUsage {
    /**
     * Only maxTargetSdk is declared here, unlike Android's annotation, which also has elements
     * such as trackingBug and publicAlternatives.
     */
    int maxTargetSdk() default Integer.MAX_VALUE;
}
