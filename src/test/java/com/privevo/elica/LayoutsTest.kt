/*
 * Inflates each layout in the src/main/res layout folders in a context themed as the application,
 * and fails with the layout's name at the first one that throws.
 */
package com.privevo.elica

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import java.io.File
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Every layout of src/main/res inflates in the theme the manifest gives the application.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    @Test
    fun everyLayoutInflatesInTheAppTheme() {
        val app = RuntimeEnvironment.getApplication()
        // A zero theme means the manifest gives the application none, and the wrapper below would
        // then carry no app theme.
        assertNotEquals(0, app.applicationInfo.theme)
        val context = ContextThemeWrapper(app, app.applicationInfo.theme)
        // The path is relative to the working directory. Names from layout and from qualified
        // folders such as layout-land are merged into one sorted set, so each layout is inflated
        // once.
        val names = File("src/main/res").listFiles { f -> f.name.startsWith("layout") }.orEmpty()
            .flatMap { it.list().orEmpty().toList() }.map { it.removeSuffix(".xml") }.toSortedSet()
        for (name in names) {
            // The resource id is read by reflection from the static field of R.layout that has the
            // file's name.
            val id = R.layout::class.java.getField(name).getInt(null)
            try {
                LayoutInflater.from(context).inflate(id, FrameLayout(context), true)
            } catch (e: Exception) {
                throw AssertionError("layout $name does not inflate", e)
            }
        }
    }
}
