/*
 * Creates a DelegateLastClassLoader for a dex path and parent through one static factory.
 */
import dalvik.system.DelegateLastClassLoader;

public abstract class DelegateLastClassLoaders {

    public static DelegateLastClassLoader newDelegateLastClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }
}
