// Stand-in for DCloud uni-app's UniJSCallback: the answer a native module method hands back to JS.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
