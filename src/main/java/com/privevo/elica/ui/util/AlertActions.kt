/*
 * Enumerates two alert actions, DISMISS and CONFIRM, with no attached data.
 */
package com.privevo.elica.ui.util

enum class AlertActions {
  DISMISS,
  CONFIRM
}
