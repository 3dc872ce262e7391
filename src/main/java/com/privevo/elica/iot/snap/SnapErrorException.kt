/*
 * Exception type built from an integer error code argument.
 */
package com.privevo.elica.iot.snap

class SnapErrorException(errorCode: Int) : Exception()
