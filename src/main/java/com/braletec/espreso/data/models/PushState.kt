/*
 * Carries the status message RegisterToken saves after a successful registration.
 */
package com.braletec.espreso.data.models

data class PushState(val pushStatus: String)
