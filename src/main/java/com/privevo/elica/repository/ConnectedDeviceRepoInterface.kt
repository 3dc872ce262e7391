/*
 * Declares no members, so an implementer takes on no obligations.
 */
package com.privevo.elica.repository

interface ConnectedDeviceRepoInterface {
}
