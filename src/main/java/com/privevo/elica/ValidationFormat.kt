package com.privevo.elica

import com.privevo.elica.iot.hood.HoodQRCode
import com.privevo.network.JacksonJsonConverter
import java.io.IOException
import java.util.regex.Pattern

object ValidationFormat {

    // Elica data validation

    // CUID and MAC ADDRESS validation

    /**
     * CUID
     * String with 12 characters
     * Restrictions:
     * - only alphanumeric characters [a-Z,0-9]
     * - at least 1 letter
     * Example: 000050P5M8XA
     **/
    const val CUID_REGEX = "^(?=.*[a-zA-Z])([a-zA-Z0-9]{12})$"

    /**
     * MAC ADDRESS
     * String with 17 characters
     * Restrictions:
     * - only hex digits with : or - separator
     * Example: 00:00:55:56:64:94
     */
    private const val MAC_REGEX = "^([A-F0-9a-f]{2}[:-]){5}([A-F0-9a-f]{2})$"

    // Input data validation

    private const val EMAIL = "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,5}"

    /**
     * Input password validation
     * - at least 1 number
     * - at least 1 upper case
     * - at least 1 lower case
     * - at least 1 special char
     * - minimum 8 chars
     **/
    private const val PASSWORD = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[! @#\$%^&*(){}\\[\\]:;<>,.?\\/~_+\\-=|])[A-Za-z\\d! @#\$%^&*(){}\\[\\]:;<>,.?\\/~_+\\-=|]{8,}$"

    fun isValidPassword(password: String?): Boolean {
        if (password.isNullOrEmpty()) {
            return false
        }

        // matches() checks the whole string, so the password may hold only the listed characters.
        // A space counts as a special character. Example: "Abcdef1!" passes, "Abcdefg1" fails for
        // lack of a special character.
        return Pattern
            .compile(PASSWORD)
            .matcher(password)
            .matches()
    }

    fun isValidEmail(email: String?): Boolean {
        if (email.isNullOrEmpty()) {
            return false
        }

        return Pattern
            .compile(EMAIL)
            .matcher(email)
            .matches()
    }

    /**
     * The lookahead needs at least one letter: "000050P5M8XA" passes, while "000000000000" fails
     * despite being 12 characters.
     */
    fun String.isCUID(): Boolean {
        return if(isNotEmpty()) {
            Pattern.compile(CUID_REGEX).matcher(this).matches()
        } else {
            false
        }
    }

    fun String.isMAC(): Boolean {
        return if(isNotEmpty()) {
            Pattern.compile(MAC_REGEX).matcher(this).matches()
        } else {
            false
        }
    }

    /**
     * Parse errors thrown as IOException give false; any other exception reaches the caller.
     */
    fun String.isHoodQRCode(): Boolean {
        return try {
            val hoodQRCode: HoodQRCode = JacksonJsonConverter().fromJson(this, HoodQRCode::class.java)

            // Both the CUID and the MAC address must be valid for the code to count as a hood QR
            // code.
            hoodQRCode.cuid.isCUID() && hoodQRCode.macAddress.isMAC()
        } catch (e: IOException) {
            false
        }
    }
}
