/*
 * Makes text in a TextView clickable or underlined. makeSubstringAsLink puts a ClickableSpan on
 * the first case-insensitive match of each link string, and that span hands the string back to the
 * listener. makeStringAsLink calls it with the whole text as the only link. makeStringAsUnderline
 * only underlines and adds nothing clickable.
 */
package com.privevo.elica

import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.privevo.elica.ui.LayoutMode

object StringsUtil {

    fun makeSubstringAsLink(
        textView: TextView,
        fullString: String,
        linkStrings: ArrayList<String>,
        layoutMode: LayoutMode? = LayoutMode.DEFAULT,
        boldify: Boolean? = false,
        linkClickListener: (link: String) -> Unit
    ) {
        val spannableString = SpannableString(fullString)

        linkStrings.forEach { text ->
            val startIndexOfLink = fullString.indexOf(text, 0, true)

            if (startIndexOfLink >= 0) {
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Passes the link string as given, not the text matched in fullString, so
                        // the casing of the two can differ.
                        linkClickListener.invoke(text)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // A null layoutMode matches neither branch, so the paint keeps its current
                        // color. It is still underlined and may still be bold.
                        when (layoutMode) {
                            LayoutMode.DEFAULT -> ds.color = ContextCompat.getColor(
                                textView.context,
                                R.color.white
                            )
                            LayoutMode.LIGHT -> ds.color = ContextCompat.getColor(
                                textView.context,
                                R.color.dark_cyan
                            )
                            else -> Unit
                        }
                        ds.isUnderlineText = true

                        if (boldify == true) {
                            ds.typeface = Typeface.DEFAULT_BOLD
                        }
                    }
                }

                spannableString.setSpan(
                    clickableSpan,
                    startIndexOfLink,
                    startIndexOfLink + text.length,
                    0
                )
            }
        }

        textView.text = spannableString
        // Without LinkMovementMethod the TextView does not send touches to ClickableSpan, so
        // onClick would never fire.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun makeStringAsLink(
        textView: TextView,
        string: String,
        layoutMode: LayoutMode? = LayoutMode.DEFAULT,
        boldify: Boolean? = false,
        linkClickListener: (link: String) -> Unit
    ) {
        makeSubstringAsLink(textView, string, arrayListOf(string), layoutMode, boldify, linkClickListener)
    }

    fun makeStringAsUnderline(textView: TextView, string: String) {
        val spannableString = SpannableString(string)
        spannableString.setSpan(UnderlineSpan(), 0, string.length, 0)
        textView.text = spannableString
    }

}
