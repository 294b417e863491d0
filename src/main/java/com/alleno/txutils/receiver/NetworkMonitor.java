/*
 * Tracks connectivity changes by registering one shared NetStateReceiver for CONNECTIVITY_ACTION
 * on a stored context and turning its integer network types into state strings. getInstance has to
 * run first, since it stores the context and fetches the receiver that setStateListener and
 * startMonitoring register and attach observers to. Those two methods each replace the receiver's
 * single observer, so the one called last decides whether events are logged and how the listener
 * and callback are told. The latest type and string are cached for queryNetworkType, and
 * unregister detaches the receiver and stops callback delivery.
 */
package com.alleno.txutils.receiver;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.alleno.txutils.log.Logger;

public class NetworkMonitor {

    /**
     * Static, so every caller shares one context, instance and receiver, and registerReceiver and
     * unregisterReceiver both run on this context.
     */
    private static Context appContext;
    private static NetworkMonitor instance;
    private static NetStateReceiver netStateReceiver;

    /**
     * Stops startMonitoring from registering a second time and lets unregister skip
     * unregisterReceiver when nothing is registered; setStateListener registers whatever its
     * value.
     */
    private boolean registered = false;
    /**
     * Gates delivery to stateCallback; startMonitoring sets it and unregister clears it.
     */
    private boolean watching = false;

    /**
     * These defaults are what queryNetworkType reports until the first event arrives.
     */
    private int netType = -1;
    private String netState = "NETWORK_UNKNOWN";
    public StateListener stateListener;
    public StateCallback stateCallback;

    /**
     * The context is replaced on every call while no receiver is registered, even when the
     * instance already exists; the receiver is fetched only once.
     */
    public static NetworkMonitor getInstance(Context context) {
        // Keeping the context fixed while registered means unregisterReceiver later runs on the
        // same context that registered the receiver.
        if (appContext == null || instance == null || !instance.registered) {
            appContext = context;
        }
        if (instance == null) {
            // The outer check skips the lock once the instance exists; the inner check stops two
            // threads that both passed the outer check from each creating an instance.
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        if (netStateReceiver == null) {
            netStateReceiver = NetStateReceiver.getInstance();
        }
        return instance;
    }

    public void setStateCallback(StateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
        IntentFilter filter = new IntentFilter();
        //监听网络变化状态
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (appContext != null) {
            appContext.registerReceiver(netStateReceiver, filter);
            registered = true;
        }
        // This replaces any observer that startMonitoring set, so from here on events are not
        // logged and the callback hears only while watching is true.
        netStateReceiver.setObserver(new NetStateReceiver.NetStateObserver() {
            @Override
            public void onStateChanged(int networkType) {
                String networkState = "NETWORK_UNKNOWN";
                // Type 3 returns before the cached values change, so queryNetworkType keeps the
                // previous state; for example type 2 is cached as NETWORK_MOBILE, and a type
                // outside 0 to 3 is cached as NETWORK_UNKNOWN.
                if (networkType == 3) {
                    return;
                } else if (networkType == 0) {
                    networkState = "NETWORK_NOACCESS";
                } else if (networkType == 1) {
                    networkState = "NETWORK_WIFI";
                } else if (networkType == 2) {
                    networkState = "NETWORK_MOBILE";
                }
                NetworkMonitor.this.netType = networkType;
                NetworkMonitor.this.netState = networkState;
                stateListener.onStateChanged(networkType, networkState);
                if (watching && stateCallback != null)
                    stateCallback.onStateChanged(networkType, networkState);
            }
        });
    }

    public void startMonitoring() {
        watching = true;
        IntentFilter filter = new IntentFilter();
        //监听网络变化状态
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registration is skipped if setStateListener or an earlier call already registered, but
        // the observer below is replaced on every call.
        if (appContext != null && !registered) {
            appContext.registerReceiver(netStateReceiver, filter);
            registered = true;
        }
        netStateReceiver.setObserver(new NetStateReceiver.NetStateObserver() {
            @Override
            public void onStateChanged(int networkType) {
                String networkState = "NETWORK_UNKNOWN";
                if (networkType == 3) {
                    return;
                } else if (networkType == 0) {
                    networkState = "NETWORK_NOACCESS";
                } else if (networkType == 1) {
                    networkState = "NETWORK_WIFI";
                } else if (networkType == 2) {
                    networkState = "NETWORK_MOBILE";
                }
                Logger.log("netWatcher---" + networkState);
                NetworkMonitor.this.netType = networkType;
                NetworkMonitor.this.netState = networkState;
                // After unregister clears watching, late events still update netType and netState
                // but are not forwarded to the callback. The receiver holds one observer, so a
                // state listener set earlier is told here too.
                if (watching)
                    stateCallback.onStateChanged(networkType, networkState);
                if (stateListener != null)
                    stateListener.onStateChanged(networkType, networkState);
            }
        });
    }

    /**
     * Registers on the stored context without reading or setting registered.
     */
    public void reRegister() {
        if (appContext != null) {
            IntentFilter filter = new IntentFilter();
            //监听网络变化状态
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            appContext.registerReceiver(netStateReceiver, filter);
        }
    }

    public void unregister() {
        if (registered) {
            if (appContext != null && netStateReceiver != null) {
                appContext.unregisterReceiver(netStateReceiver);
                registered = false;
            }
        }
        // Cleared even when nothing was registered or the context is null.
        watching = false;
    }

    /** 答复最近一次收到的网络状态 */
    public void queryNetworkType(StateListener listener) {
        // Answers at once on the caller's thread from the cached pair; no connectivity query is
        // made.
        listener.onStateChanged(netType, netState);
    }

    public interface StateCallback {
        void onStateChanged(int networkType, String networkState);
    }

    public interface StateListener {
        void onStateChanged(int networkType, String networkState);
    }


}
