/*
 * Keys under which the filter texts are stored in StringMapping entries.
 */
package com.privevo.elica.ui.pdp.hood.util

enum class FilterStringKey(val key: String) {
    NAME("name"),
    STATUS("status"),
    CLEAN("clean"),
    CHANGE("replace")
}
