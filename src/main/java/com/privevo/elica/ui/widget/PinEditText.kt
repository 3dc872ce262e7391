package com.privevo.elica.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.privevo.elica.Constants

/**
 * The field of the PIN sent by e-mail: digits only, Constants.SECURE_PIN_LENGTH of them; the
 * complete listener runs each time the last digit is typed.
 */
class PinEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private var onComplete: (() -> Unit)? = null
    private val normalColor = currentTextColor

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(Constants.SECURE_PIN_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == Constants.SECURE_PIN_LENGTH) onComplete?.invoke()
            }
        })
    }

    fun setOnCompleteListener(listener: () -> Unit) {
        onComplete = listener
    }

    /**
     * Shows the PIN as wrong; the message itself is shown by the screen.
     */
    fun setError() {
        setTextColor(Color.RED)
    }

    fun clearError() {
        setTextColor(normalColor)
    }
}
