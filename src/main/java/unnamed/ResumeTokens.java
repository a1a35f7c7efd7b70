/*
 * Holds one shared ClosedSentinel named RESUME_TOKEN, exposed to Java as a plain static field
 * through JvmField.
 */
package unnamed;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class ResumeTokens {
   @JvmField
   @NotNull
   public static final ClosedSentinel RESUME_TOKEN = new ClosedSentinel("RESUME_TOKEN");
}
