/*
 * Builds a synthetic stack trace element: the class name is _COROUTINE, a dot and the given name,
 * the method name is _, and the file and line come from the throwable's top frame.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class StackTraceUtilsKt {
    @NotNull
    private static final String COROUTINE_SUFFIX = "_COROUTINE";

    public static final StackTraceElement createStackTraceElement(Throwable $this$createStackTraceElement, String aClass) {
        return buildStackTraceElement($this$createStackTraceElement, aClass);
    }

    private static final StackTraceElement buildStackTraceElement(Throwable $this$buildStackTraceElement, String aClass) {
        // Reads element 0, so a throwable with an empty stack trace throws
        // ArrayIndexOutOfBoundsException. For example, a class name of Foo gives _COROUTINE.Foo.
        StackTraceElement element = $this$buildStackTraceElement.getStackTrace()[0];
        return new StackTraceElement(COROUTINE_SUFFIX + "." + aClass, "_", element.getFileName(), element.getLineNumber());
    }
}
