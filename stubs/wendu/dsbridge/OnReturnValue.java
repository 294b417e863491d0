// Stand-in for DSBridge (wendu.dsbridge), which no registry serves: written from the app's callers.
package wendu.dsbridge;

/** Receives what a page's JavaScript handler returned to {@link DWebView#callHandler}. */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
