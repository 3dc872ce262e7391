/*
 * Mutable token holder that starts from a fixed initial value, which hasToken treats as having no
 * token.
 */
package com.privevo.network.model

data class AccessTokenBin(var token: String? = null) {
    init {
        reset()
    }

    fun hasToken(): Boolean = token != null && token != INITIALIZATION_TOKEN

    fun reset() {
        token = INITIALIZATION_TOKEN
    }

    companion object {
        private const val INITIALIZATION_TOKEN = "Basic ZWlvdC1hcHA6dW5kZWZpbmVk"
    }
}
