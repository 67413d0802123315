// Stands in for the view-injection library's annotation: the view ids whose listener of the
// given type calls the annotated method; setter and method default to the listener's own.
package sjm.xuitls.view.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Event {
    int[] value();

    int[] parentId() default 0;

    Class<?> type() default View.OnClickListener.class;

    String setter() default "";

    String method() default "";
}
