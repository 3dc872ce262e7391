/*
 * Typed lookups of Serializable and Parcelable values from Bundle arguments and Intent extras. On
 * API 33 and newer they use the getter that takes a class token, and on older releases they use
 * the deprecated untyped getter. The reified T supplies that class at each call site, so callers
 * write bundle.parcelable<Foo>(key). On older releases the single-value wrappers cast with as?, so
 * a stored value of another type gives null instead of throwing.
 */
package com.privevo.elica

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Serializable> Bundle.serializable(key: String): T? = when {
    Build.VERSION.SDK_INT >= 33 -> getSerializable(key, T::class.java)
    else -> @Suppress("DEPRECATION") getSerializable(key) as? T
}

inline fun <reified T : Serializable> Intent.serializable(key: String): T? = when {
    Build.VERSION.SDK_INT >= 33 -> getSerializableExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") getSerializableExtra(key) as? T
}

inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? = when {
    Build.VERSION.SDK_INT >= 33 -> getParcelableExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelableExtra(key) as? T
}

/**
 * Wrapper for Bundle getParcelable.
 */
inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? = when {
    Build.VERSION.SDK_INT >= 33 -> getParcelable(key, T::class.java)
    else -> @Suppress("DEPRECATION") (getParcelable(key) as? T)
}

inline fun <reified T : Parcelable> Bundle.parcelableArrayList(key: String): ArrayList<T>? =
    when {
        // Below API 33 the list comes from an unchecked generic call with no as? cast, so the
        // element types are not checked here.
        Build.VERSION.SDK_INT >= 33 -> getParcelableArrayList(key, T::class.java)
        else -> @Suppress("DEPRECATION") (getParcelableArrayList<T>(key))
    }

/**
 * Wrapper for Intent getParcelableArrayListExtra.
 */
inline fun <reified T : Parcelable> Intent.parcelableArrayList(
    key: String
): ArrayList<T>? = when {
    Build.VERSION.SDK_INT >= 33 -> getParcelableArrayListExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") (getParcelableArrayListExtra<T>(key))
}
