/*
 * Enumerates two link kinds, terms and conditions and privacy policy, without payload.
 */
package com.privevo.elica.ui.util

enum class LinkType {
  TERMS_AND_CONDITIONS,
  PRIVACY_POLICY
}
