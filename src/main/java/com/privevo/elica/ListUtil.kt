package com.privevo.elica

import java.util.Collections

object ListUtil {

    /**
     * Function to get the first item and rotate the list by the given distance
     */
    fun <T> getFirstAndRotate(list: List<T>, distance: Int = -1): T? {
        // The list is rotated in place, so it must be mutable. With the default -1, [a,b,c]
        // returns a and leaves [b,c,a].
        val item = if(list.isNotEmpty()) list.first() else null
        Collections.rotate(list, distance)
        return item
    }
}
