/*
 * Shows a full-screen dialog with a looping 135dp Lottie animation while something loads, and
 * tells one ResultListener how it ended. showLoading resets state to 0, starts a 3-second timer
 * and shows the dialog, which cannot be cancelled at first. completeLoading and failLoading stop
 * the timer, report 1 or 2 (with the error), clear the listener and dismiss. dismiss reports the
 * current state only while a listener is still set, so if the user cancels after the timer, it
 * reports 0. Set the listener before showing the dialog.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.airbnb.lottie.LottieAnimationView
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class LoadingDialog(context: Context) : Dialog(context) {
    private var listener: ResultListener? = null
    private var state: Int = 0
    private var canDismiss: Boolean = true
    private var timer: CountDownTimer? = null

    /**
     * The state is reported only if the listener is still set. completeLoading and failLoading
     * clear it before calling here, so each outcome reaches the listener once, not twice.
     */
    public override fun dismiss() {
        super.dismiss()
        if (this.listener != null) {
            this.listener!!.onResult(this.state)
        }
    }

    fun showLoading() {
        try {
            // Undoes the cancelable flags an earlier timer may have set, so each show blocks the
            // user for 3 seconds again.
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)
            this.state = 0
            startTimer()
            show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun completeLoading() {
        if (!isShowing) {
            return
        }
        stopTimer()
        this.state = 1
        val result = this.listener
        if (result != null) {
            result.onResult(1)
        }
        this.listener = null
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent background leaves only the animation visible. requestWindowFeature must
        // run before setContentView below.
        window?.setBackgroundDrawable(ColorDrawable(0))
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val ctx = context
        val root = RelativeLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
        }

        val anim = LottieAnimationView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                DensityUtils.dpToPx(context, 135.0f),
                DensityUtils.dpToPx(context, 135.0f)
            )
            setAnimation(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            loop(true)
            playAnimation()
        }

        root.addView(anim)
        setContentView(root)
    }

    override fun onStart() {
        super.onStart()
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    // After 3 seconds the dialog becomes cancelable by the user.
    fun startTimer() {
        stopTimer()
        // The tick interval equals the total time, so only onFinish does any work.
        this.timer = object : CountDownTimer(3000L, 3000L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                canDismiss = false
                this@LoadingDialog.setCancelable(true)
                this@LoadingDialog.setCanceledOnTouchOutside(true)
                LogHelper.info(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }.apply { start() }
    }

    fun failLoading(error: AdError2) {
        if (!isShowing) {
            return
        }
        stopTimer()
        state = 2
        val result = listener
        if (result != null) {
            result.onResult(2, error)
        }
        listener = null
        dismiss()
    }

    fun stopTimer() {
        val t = timer
        if (t != null) {
            t.cancel()
        }
        timer = null
    }

    // The names the slot controller calls them by.
    fun onDismiss() = completeLoading()
    fun onFailed(error: AdError2) = failLoading(error)

    fun setListener(listener: ResultListener) {
        this.listener = listener
    }

    companion object {
        fun create(activity: Activity): LoadingDialog {
            return LoadingDialog(activity)
        }
    }

    interface ResultListener {
        /**
         * Codes: 1 means completed, 2 means failed with adError, and 0 means dismissed while still
         * loading. adError defaults to null.
         */
        fun onResult(i: Int, adError: AdError2? = null)
    }
}
