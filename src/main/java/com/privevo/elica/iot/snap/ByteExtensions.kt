/*
 * Infix overloads let Byte and Int mix in bitwise and shift expressions. Each Byte goes through
 * toInt, which sign-extends, so a 0xFF byte becomes -1 before masking or shifting.
 */
package com.privevo.elica.iot.snap

infix fun Byte.and(that: Byte): Int = this.toInt() and that.toInt()

infix fun Byte.and(that: Int): Int = this.toInt() and that

infix fun Int.and(that: Byte): Int = this and that.toInt()

infix fun Byte.shl(that: Byte): Int = this.toInt() shl that.toInt()

infix fun Byte.shl(that: Int): Int = this.toInt() shl that

infix fun Int.shl(that: Byte): Int = this shl that.toInt()

infix fun Byte.shr(that: Byte): Int = this.toInt() shr that.toInt()

infix fun Byte.shr(that: Int): Int = this.toInt() shr that

infix fun Int.shr(that: Byte): Int = this shr that.toInt()
