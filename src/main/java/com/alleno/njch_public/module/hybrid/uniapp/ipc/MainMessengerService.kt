/*
 * Hosts a Messenger whose main-looper Handler accepts MSG_REQUEST_DATA messages and reads the API
 * name and message that IpcClient placed in the Bundle. It hands them to IpcHandler.handleIpcCall
 * together with the sender's replyTo Messenger and a prepared MSG_RESPONSE message.
 */
package com.alleno.njch_public.module.hybrid.uniapp.ipc

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger

import com.alleno.njch_public.module.hybrid.uniapp.IpcHandler

/**
 * @desc 接收客户端消息
 */
class MainMessengerService : Service() {
    companion object {
        const val MSG_REQUEST_DATA = 0x186a1
        const val MSG_RESPONSE = 0x186a2
    }

    /**
     * Every bind returns this one binder, so all clients share the same Handler. Any other message
     * code is ignored.
     */
    var messenger: Messenger = Messenger(object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_REQUEST_DATA) {
                val clientMessenger = msg.replyTo
                val data = Message.obtain(null, MSG_RESPONSE)
                val apiName = msg.data.getString(IpcClient.KEY_API_NAME)
                val apiMsg = msg.data.getString(IpcClient.KEY_API_MSG)
                IpcHandler.handleIpcCall(this@MainMessengerService, clientMessenger, data, apiName, apiMsg)
            }
        }
    })

    override fun onBind(intent: Intent?): IBinder {
        return messenger.binder
    }
}
