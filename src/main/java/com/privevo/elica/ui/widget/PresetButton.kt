/*
 * Preset button pairing an icon and a label with a Lottie animation view used as a progress
 * indicator. startBtnAnimation hides the icon and loops one frame range. finalizeBtnAnimation then
 * stops the loop and plays, once, a range chosen by the result. When that playback ends, the
 * listener shows the icon again. finalizeBtnAnimation changes the view that startBtnAnimation set
 * up, so the calls are meant to come in that order.
 */
package com.privevo.elica.ui.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.privevo.elica.R

class PresetButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_preset_layout, this, true)
    }

    fun setImageResource(@DrawableRes resId: Int) {
        findViewById<AppCompatImageView>(R.id.icon_view).setImageResource(resId)
    }

    fun setLabel(@StringRes resId: Int) {
        findViewById<AppCompatTextView>(R.id.preset_txt).setText(resId)
    }

    fun setLabel(label: String) {
       findViewById<AppCompatTextView>(R.id.preset_txt).text = label
    }

    /**
     * Reads the animation view directly, so it is true during both the looping phase and the final
     * playback.
     */
    val isAnimating : Boolean get() {
        return findViewById<LottieAnimationView>(R.id.animation_view).isAnimating
    }

    fun startBtnAnimation() {
        findViewById<AppCompatImageView>(R.id.icon_view).visibility = View.GONE
        // INFINITE keeps the first range cycling until finalizeBtnAnimation sets repeatCount back
        // to 0.
        findViewById<LottieAnimationView>(R.id.animation_view).repeatCount = LottieDrawable.INFINITE
        findViewById<LottieAnimationView>(R.id.animation_view).setMinAndMaxFrame(0, 236)
        findViewById<LottieAnimationView>(R.id.animation_view).playAnimation()
    }

    fun finalizeBtnAnimation(result: Boolean) {
        // The loop is paused before its range and repeat count change, so the outcome range
        // replaces it instead of adding to it.
        findViewById<LottieAnimationView>(R.id.animation_view).pauseAnimation()
        findViewById<LottieAnimationView>(R.id.animation_view).repeatCount = 0
        // true plays frames 230 to 415 and false plays frames 700 to 840, each once because
        // repeatCount is now 0.
        if(result) {
            findViewById<LottieAnimationView>(R.id.animation_view).setMinAndMaxFrame(230, 415)
        } else {
            findViewById<LottieAnimationView>(R.id.animation_view).setMinAndMaxFrame(700, 840)
        }
        //Callback to show button icon again when AFTER the end of the animation.
        findViewById<LottieAnimationView>(R.id.animation_view).addAnimatorListener(animatorListener)
        findViewById<LottieAnimationView>(R.id.animation_view).playAnimation()
    }

    /**
     * The listener is held in a field, so each finalize call passes the same instance. Its start
     * hook hides the icon again when a playback begins.
     */
    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationEnd(p0: Animator) {
            findViewById<AppCompatImageView>(R.id.icon_view).visibility = View.VISIBLE
        }

        override fun onAnimationStart(p0: Animator) {
            findViewById<AppCompatImageView>(R.id.icon_view).visibility = View.GONE
        }

        // Cancel and repeat leave the icon's visibility unchanged.
        override fun onAnimationCancel(p0: Animator) {}
        override fun onAnimationRepeat(p0: Animator) {}
    }

}
