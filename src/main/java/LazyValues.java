/*
 * Returns a Lazy that already holds the given value, so there is never deferred computation.
 */
import kotlin.InitializedLazyImpl;
import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

public abstract class LazyValues {

    public static final @NotNull <T> Lazy<T> lazyOf(T value) {
        return new InitializedLazyImpl<>(value);
    }
}
