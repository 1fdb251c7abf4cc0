package net.trikoder.android.kurir.core.rx

import io.reactivex.SingleEmitter

/**
 * Emits the value only while the emitter is not disposed.
 */
fun <T : Any> SingleEmitter<T>.onSuccessSafe(value: T) {
    if (!isDisposed) onSuccess(value)
}

/**
 * Emits the error only while the emitter is not disposed.
 */
fun <T> SingleEmitter<T>.onErrorSafe(throwable: Throwable) {
    if (!isDisposed) onError(throwable)
}
