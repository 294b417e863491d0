/*
 * Runs one request-and-reply exchange with MainMessengerService over a Messenger. request binds
 * the service and, once connected, sends the API name and message in a Bundle along with a reply
 * Messenger. The reply arrives on a main-looper Handler, which parses its KEY_API_PARAMS string
 * into a JSONObject, passes it to the callback, and then unbinds the same connection. Each call
 * creates its own Handler, Messenger and connection, so separate requests share no state.
 */
package com.alleno.njch_public.module.hybrid.uniapp.ipc

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ServiceUtils
import com.alleno.txutils.util.GsonUtils

/**
 * Binds to [MainMessengerService], sends an API request and delivers the reply to the callback.
 */
object IpcClient {
    const val KEY_API_NAME = "KEY_API_NAME"
    const val KEY_API_MSG = "KEY_API_MSG"
    const val KEY_API_PARAMS = "KEY_API_PARAMS"
    private const val TAG = "ipc-service"

    fun request(context: Context, apiName: String, apiMsg: String = "", callback: (JSONObject?) -> Unit) {
        // Declared before the handler so the handler can unbind the connection assigned below. It
        // is set before bindService runs, so it is non-null by the time a reply can arrive.
        var connection: ServiceConnection? = null
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == MainMessengerService.MSG_RESPONSE) {
                    val result = msg.data.getString(KEY_API_PARAMS)
                    val json = GsonUtils.fromJson(result, JSONObject::class.java)
                    callback.invoke(json)
                    // The binding ends here, after the callback has already run. A failure to
                    // unbind is only logged.
                    connection?.run {
                        try {
                            context.unbindService(this)
                        } catch (e: Exception) {
                            LogUtils.e(TAG, "服务解绑异常：${e.message}")
                        }
                    }
                    logRunningServices()
                }
            }
        }
        val messenger = Messenger(handler)
        connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                val serviceMessenger = Messenger(service)
                val msg =
                    Message.obtain(null, MainMessengerService.MSG_REQUEST_DATA)
                val bundle = Bundle()
                bundle.putString(KEY_API_NAME, apiName)
                bundle.putString(KEY_API_MSG, apiMsg)
                msg.data = bundle
                // replyTo lets the service answer this request's own Handler.
                msg.replyTo = messenger
                try {
                    serviceMessenger.send(msg)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
                LogUtils.a(TAG, "onServiceConnected")
                logRunningServices()
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                LogUtils.a(TAG, "onServiceDisconnected")
            }
        }
        // BIND_AUTO_CREATE starts the service if needed. The request itself is sent only from
        // onServiceConnected, not here.
        context.bindService(Intent(context, MainMessengerService::class.java), connection, Context.BIND_AUTO_CREATE)
        logRunningServices()
    }

    fun logRunningServices() {
        val runningServices = ServiceUtils.getAllRunningServices()
        LogUtils.a(TAG, "所有运行服务 ${runningServices.size}个", runningServices.joinToString("\n"))
    }
}
