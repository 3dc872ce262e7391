/*
 * Selects which light, cooktop or ambient, the light getters read.
 */
package com.privevo.elica.ui.pdp.hood.util

enum class LightType {
    COOKTOP, AMBIENT
}
