/*
 * Draws a ring or arc as a background stroke, with a progress stroke on top and a thumb drawable
 * at the progress end, and lets the user drag around the ring to set the progress. Styled
 * attributes go through the property setters in init. onMeasure then derives the circle's centre,
 * radius and bounding rect from the view size, stroke widths and thumb size, and onDraw uses those
 * with startAngle, angleRotation and the cached progress sweep. Touches are turned into an angle,
 * then a whole-number progress, which updates the sweep, the thumb position and the registered
 * listener. setThumbPosition depends on mRingRadius, so the thumb lands on the ring only after a
 * measure pass.
 */
package com.privevo.elica.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.privevo.elica.AndroidUtil
import com.privevo.elica.R
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class RingView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    companion object {
        /**
         * Degrees in a full circle; the angle setters wrap and clamp against it.
         */
        private const val GRADUATED_CIRCLE = 360
        /**
         * Sentinel for "not set": a colour of 0 falls back to black, and a gradient resource id of
         * 0 turns the shader off.
         */
        const val INVALID_VALUE = 0
        private const val DEFAULT_START_ANGLE = 0f
        private const val DEFAULT_SWEEP_ANGLE = 360f
        private const val DEFAULT_MIN_PROGRESS = 0f
        private const val DEFAULT_MAX_PROGRESS = 100f
        /**
         * 180 degrees; with this rotation both the drawn start point and the touch zero point sit
         * at the bottom of the circle.
         */
        private const val DEFAULT_ANGLE_ROTATION = GRADUATED_CIRCLE.toFloat() / 2
        /**
         * updateRing ignores this exact value, e.g. setRingStatus(-1f); touch results are clamped
         * to 0 or more and never reach it.
         */
        private const val INVALID_PROGRESS_VALUE = -1.0
        /**
         * Shifts canvas angles so that a startAngle of 0 is measured from twelve o'clock before
         * angleRotation is added.
         */
        private const val ANGLE_OFFSET = -90
    }

    /**
     * Bounding box of the full circle, filled in onMeasure and passed to drawArc.
     */
    private var rectF = RectF()
    private var backgroundPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    private var progressPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    private var realWidth = 0F
    private var realHeight = 0F
    private var mRingRadius = 0F
    /**
     * Degrees of the progress arc, kept as progress / maxProgress * sweepAngle by each setter that
     * changes one of them; progress 25, max 100 and sweep 270 give 67.5.
     */
    private var mProgressSweep: Float = 0F
    private var circleCenterX = 0f
    private var circleCenterY = 0f
    /**
     * Thumb offset from the centre in pixels, truncated to Int; onDraw subtracts it from the
     * centre.
     */
    private var mThumbXPosition = 0
    private var mThumbYPosition = 0
    /**
     * Circle centre as Int, set in onMeasure; it is also the pivot for touch angles.
     */
    private var mThumbXTranslate = 0
    private var mThumbYTranslate = 0

    // works only when there's a circular gradient being used.
    var isColoGradientWithPosition = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The setter takes dp and stores px. The initializer stores a pixel dimension without running
     * the setter, so the paint width is first set when init passes the value back through pxToDp.
     */
    var progressWidth: Float = resources.getDimension(R.dimen.ring_line_width_3p)
        set(value) {
            field = AndroidUtil.dpToPx(value)
            progressPaint.strokeWidth = field
            requestLayout()
            invalidate()
        }

    var backgroundWidth: Float = resources.getDimension(R.dimen.ring_line_width_3p)
        set(value) {
            field = AndroidUtil.dpToPx(value)
            backgroundPaint.strokeWidth = field
            requestLayout()
            invalidate()
        }

    var progressColor: Int = Color.BLACK
        set(value) {
            // 0 is also fully transparent, so a transparent progress colour becomes black.
            field = if (value == INVALID_VALUE) Color.BLACK else value
            progressPaint.color = field
            invalidate()
        }

    /**
     * Resource id of an integer colour array for the background arc; INVALID_VALUE means a plain
     * colour.
     */
    var gradientBackgroundColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var gradientProgressColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * In setGradientBackGround, true picks a SweepGradient around the centre and false a
     * horizontal LinearGradient.
     */
    var isSemiRingColor: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    var progressBackgroundColor: Int = Color.BLACK
        set(value) {
            field = if (value != INVALID_VALUE) value else Color.BLACK
            backgroundPaint.color = field
            invalidate()
        }

    /**
     * Round caps extend each arc end by half the stroke width; butt caps stop flat at the angle.
     */
    var borderCap: Boolean = true
        set(value) {
            field = value
            with(field) {
                backgroundPaint.strokeCap = if (this) Paint.Cap.ROUND else Paint.Cap.BUTT
                progressPaint.strokeCap = if (this) Paint.Cap.ROUND else Paint.Cap.BUTT
            }
            invalidate()
        }

    var startAngle: Float = 0f
        set(value) {
            // Example: 450 wraps to 90 and 720 to 360; 360 itself is kept, and anything negative
            // becomes 0.
            var startValue: Float = 0f + value
            // wrap values above a full circle
            while (startValue > GRADUATED_CIRCLE) startValue -= GRADUATED_CIRCLE
            field = when {
                startValue < DEFAULT_START_ANGLE -> DEFAULT_START_ANGLE
                startValue > GRADUATED_CIRCLE -> GRADUATED_CIRCLE.toFloat()
                else -> startValue
            }
            invalidate()
        }

    /**
     * Clamps to [0, maxProgress] and calls the listener on every call, even when the value is
     * unchanged; shouldNotify is passed on as the listener's changeFromUI flag.
     */
    private fun setProgress(newValue: Float, shouldNotify: Boolean) {
        progress = if (newValue > maxProgress) {
            maxProgress
        } else if (newValue < DEFAULT_MIN_PROGRESS) {
            DEFAULT_MIN_PROGRESS
        } else newValue
        mOnRingClickListener?.onRingValueChanged(progress, shouldNotify)
        invalidate()
    }

    /**
     * Same wrap and clamp as startAngle, but the progress sweep and the thumb are recomputed here
     * because they scale with this value.
     */
    var sweepAngle: Float = DEFAULT_SWEEP_ANGLE
        set(value) {
            var sweepValue: Float = 0f + value
            // wrap values above a full circle
            while (sweepValue > GRADUATED_CIRCLE) sweepValue -= GRADUATED_CIRCLE
            field = when {
                sweepValue < DEFAULT_START_ANGLE -> DEFAULT_START_ANGLE
                sweepValue > GRADUATED_CIRCLE -> GRADUATED_CIRCLE.toFloat()
                else -> sweepValue
            }
            mProgressSweep = progress / maxProgress * field
            setThumbPosition()
            invalidate()
        }

    var angleRotation: Float = DEFAULT_ANGLE_ROTATION
        set(value) {
            // Zero or negative falls back to 180.
            field = if (value > 0f) value else DEFAULT_ANGLE_ROTATION
            invalidate()
        }

    /**
     * No setter: direct assignment does not clamp, update mProgressSweep or redraw; setRingStatus
     * does all three.
     */
    var progress: Float = DEFAULT_MIN_PROGRESS

    /**
     * Read only by touch handling; onDraw always draws clockwise.
     */
    var progressDirection: ProgressDirection = ProgressDirection.RIGHT
        set(value) {
            field = value
            invalidate()
        }

    var maxProgress: Float = DEFAULT_MAX_PROGRESS
        set(value) {
            // Zero or negative falls back to 100, which keeps progress / maxProgress from dividing
            // by zero.
            field = if (value > 0f) value else DEFAULT_MAX_PROGRESS
            mProgressSweep = progress / field * sweepAngle
            setThumbPosition()
            invalidate()
        }

    private var mOnRingClickListener: OnRingChangeListener? = null

    /**
     * Both registration methods replace the single stored listener; null removes it.
     */
    fun onRingChangeListener(listener: OnRingChangeListener?) {
        mOnRingClickListener = listener
    }

    fun setOnRingChangeListener(l: (p: Float, fromUser: Boolean) -> Unit) {
        mOnRingClickListener = object: OnRingChangeListener {
            override fun onRingValueChanged(progress: Float, changeFromUI: Boolean) {
                l.invoke(progress, changeFromUI)
            }
        }
    }

    /**
     * Bounds are centred on (0,0), so drawing after the canvas is translated to the thumb point
     * centres the drawable there.
     */
    var thumb: Drawable = resources.getDrawable(R.drawable.ring_view_circular_thumb_primary, null).apply { setBounds(-intrinsicWidth / 2, -intrinsicHeight / 2, intrinsicWidth / 2, intrinsicHeight / 2) }

    var thumbColor: Int = Color.GRAY
        set(value) {
            field = value
            // SRC_IN keeps the drawable's alpha and replaces its colours with this one.
            thumb.setColorFilter(field, PorterDuff.Mode.SRC_IN)
            invalidate()
        }

    /**
     * When false, the thumb is not drawn and touches are not consumed.
     */
    var isEnable = true
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Gates touch input only; the thumb is still drawn.
     */
    var isTouchable = true
        set(value) {
            field = value
            invalidate()
        }

    interface OnRingChangeListener {
        /**
         * From touch, changeFromUI is true only for the ACTION_UP event that ends a drag.
         */
        fun onRingValueChanged(progress: Float, changeFromUI: Boolean = false)
    }

    init {
        init(context, attrs)
    }

    fun resetBackgroundPaintShader() {
        backgroundPaint.shader = null
    }

    fun resetProgressPaintShader() {
        progressPaint.shader = null
    }

    /**
     * Each value goes through its property setter, so order matters: sweepAngle recomputes the
     * sweep with the default max, maxProgress recomputes it again, and the last step does it once
     * more after all values are in. Widths are read in px and converted to dp because the setters
     * convert dp back to px. progress is assigned directly, without clamping.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        val array: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.RingBar, 0, 0)
        progressWidth = AndroidUtil.pxToDp(array.getDimension(R.styleable.RingBar_RingProgressWidth, progressWidth))
        backgroundWidth = AndroidUtil.pxToDp(array.getDimension(R.styleable.RingBar_RingBackgroundWidth, backgroundWidth))
        borderCap = array.getBoolean(R.styleable.RingBar_RingBorderCap, borderCap)
        progressColor = array.getInt(R.styleable.RingBar_RingProgressColor, progressColor)
        gradientProgressColor = array.getResourceId(R.styleable.RingBar_RingProgressGradiantColor, gradientProgressColor)
        progressBackgroundColor = array.getInt(R.styleable.RingBar_RingBackgroundColor, progressBackgroundColor)
        gradientBackgroundColor = array.getResourceId(R.styleable.RingBar_RingBackgroundGradiantColor, gradientBackgroundColor)
        // An attribute value other than 0 or 1 throws here and makes inflation fail.
        progressDirection = toProgressDirection(array.getInteger(R.styleable.RingBar_RingProgressDirection, progressDirection.value))
        progress = array.getFloat(R.styleable.RingBar_RingProgress, progress)
        startAngle = array.getFloat(R.styleable.RingBar_RingStartAngle, startAngle)
        sweepAngle = array.getFloat(R.styleable.RingBar_RingSweepAngle, sweepAngle)
        angleRotation = array.getFloat(R.styleable.RingBar_RingAngleRotation, angleRotation)
        array.getDrawable(R.styleable.RingBar_RingThumb)?.let {
            changeThumb(it)
        }
        thumbColor = array.getColor(R.styleable.RingBar_RingThumbColor, thumbColor)
        maxProgress = array.getFloat(R.styleable.RingBar_RingMaxProgress, maxProgress)
        isEnable = array.getBoolean(R.styleable.RingBar_RingEnable, isEnable)
        isTouchable = array.getBoolean(R.styleable.RingBar_RingTouch, isTouchable)
        isSemiRingColor = array.getBoolean(R.styleable.RingBar_RingSemiColor, isSemiRingColor)
        isColoGradientWithPosition = array.getBoolean(R.styleable.RingBar_RingGradientColorWithPosition, isColoGradientWithPosition)
        mProgressSweep = progress / maxProgress * sweepAngle
        // The TypedArray is recycled only after every attribute has been read.
        array.recycle()
    }

    /**
     * A null argument keeps the current thumb but still re-centres its bounds on (0,0).
     */
    fun changeThumb(d: Drawable?) {
        d?.let { thumb = it }
        thumb.apply {
            val halfH = intrinsicHeight / 2
            val halfW = intrinsicWidth / 2
            setBounds(-halfW, -halfH, halfW, halfH)
        }
    }

    /**
     * Geometry is recomputed in onMeasure, so only a redraw is requested here.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Canvas angles start at three o'clock and grow clockwise; with start 0 and the default
        // rotation of 180, drawStart is 90, the bottom of the circle.
        val drawStart = (startAngle + ANGLE_OFFSET) + angleRotation
        canvas.drawArc(rectF, drawStart, sweepAngle, false, backgroundPaint)
        canvas.drawArc(rectF, drawStart, mProgressSweep, false, progressPaint)
        if (isEnable) {
            // Moves the origin to the centre minus the thumb offset. Subtracting the offset adds
            // 180 degrees to setThumbPosition's angle (sweep + start + rotation + 90), which gives
            // drawStart + mProgressSweep, the end of the progress arc.
            canvas.translate(mThumbXTranslate.toFloat() - mThumbXPosition, mThumbYTranslate.toFloat() - mThumbYPosition)
            // Angle of the centre-to-thumb vector, so the drawable's x axis points outward along
            // the radius.
            canvas.rotate(Math.toDegrees(atan2(circleCenterY - mThumbYTranslate - mThumbYPosition, mThumbXTranslate.toFloat() - mThumbXPosition - circleCenterX).toDouble()).toFloat())
            thumb.draw(canvas)
        }
        // The shaders are assigned after the arcs are drawn, so they apply on the following draw
        // pass.
        if (gradientBackgroundColor != INVALID_VALUE) {
            setGradientBackGround(backgroundPaint, realWidth, realHeight, circleCenterX, circleCenterY, resources.getIntArray(gradientBackgroundColor))
        } else {
            backgroundPaint.setShader(null)
        }
        if (gradientProgressColor != INVALID_VALUE) {
            setGradientBackGround(progressPaint, realWidth, realHeight, circleCenterX, circleCenterY, resources.getIntArray(gradientProgressColor))
        } else {
            progressPaint.setShader(null)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // getDefaultSize uses the spec size for AT_MOST and EXACTLY, and the suggested minimum
        // when UNSPECIFIED.
        val minh = suggestedMinimumHeight
        val h = getDefaultSize(minh, heightMeasureSpec)
        val minw = suggestedMinimumWidth
        val w = getDefaultSize(minw, widthMeasureSpec)
        // The view is square at the smaller side, but the geometry below uses the unsquared w and
        // h.
        val size = w.coerceAtMost(h)
        setMeasuredDimension(size, size)
        // Room at the edges for the thicker stroke plus the thumb, half on each side.
        val edgeInset = max(progressWidth, backgroundWidth) + max(thumb.intrinsicHeight, thumb.intrinsicWidth).toFloat()
        val halfInset = edgeInset / 2
        // For sweeps above 250 degrees, half the uncovered angle is used as a pixel shift: sweep
        // 270 with start 45 gives (360 - 270 - 45) / 2 = 22.5, taken off the arc height and added
        // to the centre's y.
        val _balance = if (sweepAngle > 250f) ((GRADUATED_CIRCLE - sweepAngle - startAngle) / 2) else 0f
        val dimenWithPaddingW = (w - (halfInset * 2)) - paddingLeft - paddingRight
        val dimenWithPaddingH = ((h - (halfInset * 2)) - paddingTop) - paddingBottom
        realWidth = dimenWithPaddingW
        // Arc height is capped at half the width, where the arc becomes a half circle.
        realHeight = min(dimenWithPaddingH, realWidth / 2) - _balance
        // Radius from chord and sagitta, r = c²/(8s) + s/2, with realWidth as the chord and
        // realHeight as the height. Width 200 and height 100 give 50 + 50 = 100 (a half circle);
        // height 50 gives 100 + 25 = 125, a flatter arc.
        val a = realWidth * realWidth / 8 / realHeight
        val b = realHeight / 2
        val radius = a + b
        circleCenterX = realWidth / 2 + halfInset
        // Centre y is one radius below the top inset plus the shift, so the top of the circle sits
        // at halfInset + shift.
        circleCenterY = halfInset + radius + _balance
        // Indexed assignment with three indices maps to RectF.set(left, top, right, bottom), with
        // the assigned value as bottom.
        rectF[circleCenterX -
                radius, circleCenterY -
                radius, circleCenterX +
                radius] = circleCenterY + radius
        mThumbXTranslate = circleCenterX.toInt()
        mThumbYTranslate = circleCenterY.toInt()
        mRingRadius = radius
        // mRingRadius is known only from here, so the thumb is placed again now.
        setThumbPosition()
    }

    override fun setBackgroundColor(backgroundColor: Int) {
        // Redirects to the background arc's stroke colour; the view's own background is untouched.
        progressBackgroundColor = backgroundColor
    }

    /**
     * Positions: step = sweep / count; the first colour sits at 1/360 and colour k at k * step /
     * 360, so sweep 360 with three colours gives 1/360, 240/360 and 1.0. They are used only when
     * isColoGradientWithPosition is set.
     */
    private fun setGradientBackGround(paint: Paint, width: Float, height: Float, centerX: Float, centerY: Float, colorList: IntArray) {
        val stepAngle: Float = sweepAngle / colorList.size
        val startOffset = startAngle + ANGLE_OFFSET + angleRotation
        val positions = arrayListOf<Float>()
        for (currentStep in 1..colorList.size) {
            val step = if (currentStep == 1) {
                currentStep / 360f
            } else {
                currentStep * stepAngle / 360f
            }
            positions.add(step)
        }
        val gradients: Shader = if (isSemiRingColor) {
                SweepGradient(centerX, centerY, colorList, if (isColoGradientWithPosition) positions.toFloatArray() else null).apply {
                    val matrix = Matrix()
                    // angleRotation - startOffset reduces to 90 - startAngle degrees about the
                    // centre, since SweepGradient begins at three o'clock.
                    matrix.preRotate(angleRotation - startOffset, centerX, centerY)
                    setLocalMatrix(matrix)
                }
            } else {
                // Horizontal gradient from pxToDp(centerX / 2) to the arc width, clamping colours
                // beyond both ends.
                LinearGradient(AndroidUtil.pxToDp(centerX / 2), 0f, width, 0f, colorList, null, Shader.TileMode.CLAMP)
            }
        paint.shader = gradients
        invalidate()
    }

    /**
     * onDraw subtracts this offset, so this angle is 180 degrees from the thumb's real direction.
     * With the default rotation, start 0 and sweep 0, the angle is 270, the offset is (0, -R), and
     * the thumb is drawn R below the centre.
     */
    private fun setThumbPosition() {
        val progressAngle = mProgressSweep + startAngle + angleRotation + 90
        mThumbXPosition = (mRingRadius * cos(Math.toRadians(progressAngle.toDouble()))).toInt()
        mThumbYPosition = (mRingRadius * sin(Math.toRadians(progressAngle.toDouble()))).toInt()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (isEnable && isTouchable) {
            // Keeps a scrolling parent from taking over the drag.
            parent.requestDisallowInterceptTouchEvent(true)
            // Every event of a gesture (down, move, up) sets the progress, not just the release.
            event?.let { updateRingProgress(it) }
            true
        } else false
    }

    /**
     * Degrees clockwise from twelve o'clock around the thumb pivot, minus angleRotation. With the
     * default 180, a touch straight below the centre gives 180 - 180 = 0, and one straight above
     * gives -180.
     */
    private fun touchAngle(x: Double, y: Double): Double = Math.toDegrees(atan2(y - mThumbYTranslate, x - mThumbXTranslate) + Math.PI / 2 - Math.toRadians(angleRotation.toDouble()))

    private fun getAngleDegrees(x: Double, y: Double): Double {
        // Any direction other than LEFT mirrors x around the centre, so for RIGHT the angle grows
        // anticlockwise on screen.
        val angle = when(progressDirection.value) {
            ProgressDirection.LEFT.value -> touchAngle(x, y)

            else -> touchAngle(2.0 * mThumbXTranslate - x, y)
        }.run { if (this < 0) this + GRADUATED_CIRCLE else this }
        // The run block above adds 360 once to a negative angle, so -180 becomes 180; the result
        // is then made relative to startAngle.
        return angle - startAngle
    }

    /**
     * Example: max 100 over a 270 degree sweep is about 0.37 per degree.
     */
    private fun progressPerDegree(): Float = maxProgress / sweepAngle

    private fun getAngleProgress(angleValue: Double): Double {
        // rint rounds to the nearest whole number, so touches give only integer progress: 90
        // degrees at 100/360 per degree gives 25.
        var angleValueTemp = Math.rint(progressPerDegree() * angleValue)
        angleValueTemp = when {
            angleValueTemp < 0 -> 0.00
            angleValueTemp > maxProgress -> maxProgress.toDouble()
            else -> angleValueTemp
        }
        return angleValueTemp
    }

    private fun updateRing(progress: Double, shouldNotify: Boolean = false) {
        // Only -1 is skipped; other out-of-range values are clamped here and in setProgress.
        if (progress == INVALID_PROGRESS_VALUE) return
        mProgressSweep = progress.toFloat().coerceIn(DEFAULT_MIN_PROGRESS, maxProgress) / maxProgress * sweepAngle
        // Passes the unclamped value; setProgress applies the same bounds, so progress and sweep
        // agree.
        setProgress(progress.toFloat(), shouldNotify)
        setThumbPosition()
        invalidate()
    }

    private fun updateRingProgress(event: MotionEvent) {
        // Only the release event reports changeFromUI = true.
        updateRing(getAngleProgress(getAngleDegrees(event.x.toDouble(), event.y.toDouble())), event.action == MotionEvent.ACTION_UP)
    }

    /**
     * Unlike setRingStatus, this neither notifies the listener nor calls invalidate.
     */
    fun clear() {
        progress = DEFAULT_MIN_PROGRESS
        mProgressSweep = (progress / maxProgress * sweepAngle)
        setThumbPosition()
    }

    /**
     * Programmatic update: the listener is called with changeFromUI false, and -1 is ignored.
     */
    fun setRingStatus(p: Float) {
        updateRing(p.toDouble())
    }

    /**
     * value is the integer read from the RingProgressDirection attribute.
     */
    enum class ProgressDirection(val value: Int) {
        RIGHT(0),
        LEFT(1)
    }

    private fun toProgressDirection(value: Int) = when(value) {
        0 -> ProgressDirection.RIGHT
        1 -> ProgressDirection.LEFT
        else -> throw IllegalArgumentException("This value is not supported!")
    }
}
