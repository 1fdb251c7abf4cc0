/*
 * Supplies the push device token as a Single and clears it as a Completable.
 */
package com.braletec.espreso.data.repository

import io.reactivex.Completable
import io.reactivex.Single

interface TokenRepository {
    val deviceToken: Single<String>

    fun clear(): Completable
}
