package com.privevo.elica

import android.content.Context

/**
 * Plain string settings kept apart from the session preferences, so clearing those on logout
 * leaves them.
 */
object SharedPrefUtility {

    private const val PREFERENCES_NAME = "elicaUtilityPrefs"

    fun getString(context: Context, key: String): String? =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, null)

    fun setString(context: Context, key: String, value: String) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
