/*
 * A custom toolbar view that inflates its own layout and is configured in one pass from a Builder.
 * build applies the style first, then the two call-to-action buttons, then the logo and title
 * body. The order matters: the LIGHT style sets the builder's divider flag, which setupBody reads
 * afterwards, so a light toolbar always shows its divider. Button clicks are forwarded by Cta id
 * to whatever listener the builder holds at click time. Cta is Parcelable, so its id, text and
 * icon resource can be written to and rebuilt from a Parcel.
 */
package com.privevo.elica.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.privevo.elica.R
import android.widget.RelativeLayout

class Toolbar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    init {
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // is what lets every later findViewById call find them.
        LayoutInflater.from(context).inflate(R.layout.toolbar, this, true)
    }

    fun build(builder: Builder) {
        setupStyle(builder)
        setupCta(builder)
        setupBody(builder)
    }

    private fun setupStyle(builder: Builder) {
        when (builder.style) {
            ToolbarStyle.LIGHT -> {
                findViewById<RelativeLayout>(R.id.toolbar_container).setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                ImageViewCompat.setImageTintList(findViewById(R.id.left_btn), ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black)))
                ImageViewCompat.setImageTintList(findViewById(R.id.app_logo_img), ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black)))
                findViewById<AppCompatTextView>(R.id.title_tv).setTextColor(ContextCompat.getColor(context, R.color.black))
                ImageViewCompat.setImageTintList(findViewById(R.id.right_btn), ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black)))
                // This overrides any setDivider(false) and changes the builder itself, so the
                // forced divider stays set if the same builder is passed to build again.
                builder.divider = true
            }

            // DARK leaves the divider flag exactly as the builder set it, which is false by
            // default.
            ToolbarStyle.DARK -> {
                findViewById<RelativeLayout>(R.id.toolbar_container).setBackgroundColor(ContextCompat.getColor(context, R.color.dark_background))
                ImageViewCompat.setImageTintList(findViewById(R.id.left_btn), ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)))
                ImageViewCompat.setImageTintList(findViewById(R.id.app_logo_img), ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)))
                findViewById<AppCompatTextView>(R.id.title_tv).setTextColor(ContextCompat.getColor(context, R.color.white))
                ImageViewCompat.setImageTintList(findViewById(R.id.right_btn), ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)))
            }
        }
    }

    private fun setupBody(builder: Builder) {
        // INVISIBLE rather than GONE keeps the logo's space in the layout, so nearby views do not
        // shift when no icon is given.
        if (builder.iconId != null) {
            if (builder.iconId != null) {
                findViewById<AppCompatImageView>(R.id.app_logo_img).setImageResource(builder.iconId!!)
            }
            findViewById<AppCompatImageView>(R.id.app_logo_img).visibility = View.VISIBLE
        } else
            findViewById<AppCompatImageView>(R.id.app_logo_img).visibility = View.INVISIBLE

        // A non-empty title wins over the icon. For example, with iconId set and title "Home", the
        // logo is first made VISIBLE above and then hidden here, leaving only the title shown.
        if (!builder.title.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(R.id.title_tv).text = builder.title
            findViewById<AppCompatTextView>(R.id.title_tv).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.app_logo_img).visibility = View.INVISIBLE
        } else
            findViewById<AppCompatTextView>(R.id.title_tv).visibility = View.INVISIBLE
        findViewById<View>(R.id.divider).visibility = if (builder.divider) VISIBLE else INVISIBLE
    }

    private fun setupCta(builder: Builder) {
        // The property is a var, so it is copied into a local value before the smart cast to
        // non-null can be used.
        if (builder.ctaLeft != null) {
            val ctaLeft = builder.ctaLeft
            if (ctaLeft != null) {
                findViewById<AppCompatImageView>(R.id.left_btn).setImageResource(ctaLeft.res)
                if (ctaLeft.text != null) {
                    findViewById<AppCompatImageView>(R.id.left_btn).contentDescription = ctaLeft.text
                }
                // The lambda captures the builder and reads ctaListener only when the button is
                // tapped. A listener set on the builder after build still takes effect, and a null
                // listener makes the tap do nothing.
                findViewById<AppCompatImageView>(R.id.left_btn).setOnClickListener {
                    val ctaId = ctaLeft.id
                    builder.ctaListener?.onToolbarCtaClicked(ctaId)
                }
            }
            findViewById<AppCompatImageView>(R.id.left_btn).visibility = View.VISIBLE
        } else
            findViewById<AppCompatImageView>(R.id.left_btn).visibility = View.INVISIBLE

        // The right button follows the same rules as the left one: with no Cta it stays invisible,
        // otherwise it gets the icon, optional description and an id-forwarding click handler.
        if (builder.ctaRight != null) {
            val ctaRight = builder.ctaRight
            if (ctaRight != null) {
                findViewById<AppCompatImageView>(R.id.right_btn).setImageResource(ctaRight.res)
                if (ctaRight.text != null) {
                    findViewById<AppCompatImageView>(R.id.right_btn).contentDescription = ctaRight.text
                }
                findViewById<AppCompatImageView>(R.id.right_btn).setOnClickListener {
                    val ctaId = ctaRight.id
                    builder.ctaListener?.onToolbarCtaClicked(ctaId)
                }
            }
            findViewById<AppCompatImageView>(R.id.right_btn).visibility = View.VISIBLE
        } else
            findViewById<AppCompatImageView>(R.id.right_btn).visibility = View.INVISIBLE

    }

    /**
     * Fluent setters each return this so that calls can be chained. The fields are internal so
     * that Toolbar reads them directly. Defaults are the DARK style, no divider, no icon, no title
     * and no buttons.
     */
    class Builder {
        internal var iconId: Int? = null
        internal var title: String? = null
        internal var ctaLeft: Cta? = null
        internal var ctaRight: Cta? = null
        internal var ctaListener: CtaClickListener? = null
        internal var style: ToolbarStyle = ToolbarStyle.DARK
        internal var divider: Boolean = false

        fun setStyle(style: ToolbarStyle): Builder {
            this.style = style
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        /**
         * Passing null clears a previously set icon, which hides the logo on the next build.
         */
        fun setIconId(iconId: Int?): Builder {
            this.iconId = iconId
            return this
        }

        fun addCtaLeft(id: Int, text: String?, iconRes: Int): Builder {
            ctaLeft = Cta(id, text, iconRes)
            return this
        }

        fun addCtaRight(id: Int, text: String?, iconRes: Int): Builder {
            ctaRight = Cta(id, text, iconRes)
            return this
        }

        /**
         * Wraps the lambda in a CtaClickListener. This overload and the one below share one field,
         * so the last call wins.
         */
        fun setCtaClickListener(onClick: (id: Int) -> Unit): Builder {
            this.ctaListener = object : CtaClickListener {
                override fun onToolbarCtaClicked(id: Int) {
                    onClick(id)
                }
            }
            return this
        }

        fun setCtaClickListener(onClick: CtaClickListener): Builder {
            this.ctaListener = onClick
            return this
        }

        fun setDivider(withDivider: Boolean): Builder {
            this.divider = withDivider
            return this
        }
    }

    enum class ToolbarStyle {
        LIGHT,
        DARK
    }

    interface CtaClickListener {
        fun onToolbarCtaClicked(id: Int)
    }

    /**
     * id is the value handed to the click listener, text becomes the button's content description,
     * and res is the drawable resource shown on the button.
     */
    class Cta(var id: Int, var text: String? = null, var res: Int) : Parcelable {

        /**
         * Fields are written as id, text, res. createFromParcel must read them in this same order,
         * or the values land in the wrong fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(text)
            parcel.writeInt(res)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Cta> {
            override fun createFromParcel(parcel: Parcel): Cta {
                // The three reads follow the write order and match the constructor's positional
                // parameters id, text, res.
                return Cta(parcel.readInt(), parcel.readString(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<Cta?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object {
        const val TAG = "Toolbar"
    }

}
