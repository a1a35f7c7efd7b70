/*
 * Static animation pause and resume hooks with empty bodies, so calling them does nothing.
 */
package unnamed;

import android.animation.Animator;

import com.kwai.network.a.uh;

public final class AnimatorCallbacks {
    public static void onAnimationPause(uh listener, Animator animator) { }

    public static void onAnimationResume(uh listener, Animator animator) { }
}
