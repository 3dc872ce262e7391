// Stand-in for androidx.hilt.work.HiltWorker (androidx.hilt:hilt-work), because no registry here serves
// that library. Marks a worker built by HiltWorkerFactory; the checked-in generated code does the rest.
package androidx.hilt.work;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface HiltWorker {
}
