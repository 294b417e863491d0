// Stand-in for the uni-app (Weex) engine's WXException: thrown when a module can't be registered.
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
