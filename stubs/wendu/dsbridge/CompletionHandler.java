// Stand-in for DSBridge (wendu.dsbridge), which no registry serves: written from the app's callers.
package wendu.dsbridge;

/** Hands a native method's result back to the page's JavaScript callback. */
public interface CompletionHandler<T> {
    void complete(T retValue);
}
