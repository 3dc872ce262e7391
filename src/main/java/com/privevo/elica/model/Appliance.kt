package com.privevo.elica.model

/**
 * Marker interface with no members, giving implementing types a shared supertype.
 */
interface Appliance
