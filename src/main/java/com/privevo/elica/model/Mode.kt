/*
 * Declares exactly two modes, DEMO and CLASSIC, with no extra data.
 */
package com.privevo.elica.model

enum class Mode { DEMO, CLASSIC }
