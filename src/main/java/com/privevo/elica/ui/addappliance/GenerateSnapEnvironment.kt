/*
 * Supplies localized labels for a room type list and a room size list. Each label is resolved from
 * string resources on every call and added in a fixed order, so a label's position in its list
 * stays the same between calls.
 */
package com.privevo.elica.ui.addappliance

import android.content.Context
import com.privevo.elica.R

object GenerateSnapEnvironment {

    /**
     * Returns seven labels, with the domestic rooms first and the other-domestic and professional
     * options last.
     */
    fun getRoomType(context: Context) : ArrayList<String> {
        val list = arrayListOf<String>()

        list.add(context.getString(R.string.kitchen))
        list.add(context.getString(R.string.living))
        list.add(context.getString(R.string.bathroom))
        list.add(context.getString(R.string.adult_bedroom))
        list.add(context.getString(R.string.corridor))
        list.add(context.getString(R.string.other_domestic_environment))
        list.add(context.getString(R.string.professional_environments))

        return list
    }

    /**
     * Returns seven size labels running from small to very big, with the great label appended as
     * the seventh entry.
     */
    fun getRoomSize(context: Context) : ArrayList<String> {
        val list = arrayListOf<String>()

        list.add(context.getString(R.string.environment_small))
        list.add(context.getString(R.string.environment_medium_small))
        list.add(context.getString(R.string.environment_medium))
        list.add(context.getString(R.string.environment_medium_big))
        list.add(context.getString(R.string.environment_big))
        list.add(context.getString(R.string.environment_very_big))

        list.add(context.getString(R.string.environment_great))

        return list
    }

}
