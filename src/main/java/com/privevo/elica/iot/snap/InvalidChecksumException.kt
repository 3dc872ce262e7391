/*
 * Exception with no message or cause; only its type distinguishes it.
 */
package com.privevo.elica.iot.snap

class InvalidChecksumException: Exception()
