/*
 * Lists the three layout modes: light, dark and default.
 */
package com.privevo.elica.ui

enum class LayoutMode {
    LIGHT,
    DARK,
    DEFAULT
}
