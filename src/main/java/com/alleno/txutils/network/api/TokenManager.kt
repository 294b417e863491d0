/*
 * Hands out an access token and coalesces concurrent requests so that one background refresh task
 * runs at a time. requestToken queues each callback, and only the caller that flips refreshing
 * from false to true starts a cached-pool task. That task reuses cachedToken if it is non-empty
 * and less than 10 seconds old; otherwise it calls fetchTokenFromServer and stamps
 * lastRefreshTime. onSuccess then drains the queue and passes the same result, which is null on
 * failure, to each waiting callback. getTokenSync wraps requestToken in a CompletableFuture.
 */
package com.alleno.txutils.network.api

import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.alleno.txutils.ServiceFactory
import com.alleno.txutils.UserSession
import com.alleno.txutils.network.api2.SessionApi
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.network.model.NewTokenResult
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Token 管理类
 * 负责管理 token 的获取、缓存和刷新逻辑
 */
object TokenManager {

    // 缓存的Token
    private var cachedToken: NewTokenResult? = null

    // Token最后更新时间
    private val lastRefreshTime = AtomicLong(0)

    // 是否正在刷新Token
    private val refreshing = AtomicBoolean(false)

    // 等待中的回调队列
    private val pendingCallbacks = LinkedBlockingQueue<(NewTokenResult?) -> Unit>()

    // 缓存的Token在10秒内视为有效
    private const val TOKEN_VALID_MS = 10_000

    /**
     * 获取Token（可在任意线程调用，会阻塞直到获取结果）
     */
    fun getTokenSync(): NewTokenResult? {
        val future = CompletableFuture<NewTokenResult?>()
        requestToken { result -> future.complete(result) }
        // join blocks until the queued callback completes the future from onSuccess.
        return future.join()
    }

    /**
     * 请求Token（异步回调）
     *
     * @param callback 获取结果的回调
     */
    fun requestToken(callback: (NewTokenResult?) -> Unit) {
        // 无论是否已有请求正在进行，都加入回调队列
        pendingCallbacks.add(callback)

        // 尝试原子性地设置刷新状态
        if (!refreshing.compareAndSet(false, true)) {
            // 如果已经有线程在刷新，直接返回（回调已在队列中等待）
            return
        }

        // 以下代码只会由一个线程执行
        ThreadUtils.executeByCached(object : ThreadUtils.SimpleTask<NewTokenResult?>() {
            // Runs only in the task started by the caller that won the compareAndSet; a
            // still-fresh token skips the network call.
            override fun doInBackground(): NewTokenResult? {
                // 1. 检查缓存的Token是否有效
                if (!checkTokenValid()) {
                    // 2. 重新获取Token
                    cachedToken = fetchTokenFromServer()
                    // The timestamp is set even when the fetch returned null, but checkTokenValid
                    // rejects a null token, so the next request fetches again.
                    lastRefreshTime.set(TimeUtils.getNowMills())
                }
                // The flag is cleared before callbacks are delivered, so a request arriving now
                // starts a new task; within 10 seconds that task is answered from the cache.
                refreshing.set(false)
                return cachedToken
            }

            override fun onSuccess(result: NewTokenResult?) {
                // 3. 无论成功或失败，都将结果传递给所有等待的回调
                while (pendingCallbacks.isNotEmpty()) {
                    // Each callback is removed before it is invoked, so none receives the result
                    // twice.
                    pendingCallbacks.poll()?.invoke(result)
                }
            }
        })
    }

    /**
     * 检查Token是否有效
     */
    private fun checkTokenValid(): Boolean {
        // access_token 不为空才算有效
        if (cachedToken?.access_token.isNullOrEmpty()) {
            // A missing or empty access_token forces a refresh regardless of age.
            return false
        }
        val currentTime = TimeUtils.getNowMills()
        // Example: refreshed at t=1000 ms, a check at 10999 ms is still valid, but one at 11000 ms
        // is not.
        return (currentTime - lastRefreshTime.get()) < TOKEN_VALID_MS
    }

    private fun fetchTokenFromServer(): NewTokenResult? {
        try {
            // 1. 获取本地 Refresh Token
            val refreshToken = UserSession.getInstance().getRefreshToken(Utils.getApp())

            // 如果本地没有 Refresh Token，直接返回
            if (refreshToken.isNullOrBlank()) {
                // With no stored refresh token, no request is made and callers receive null.
                return null
            }
            // 2. 创建刷新专用的 API Service 并同步请求
            val refreshService = ServiceFactory.createService(SessionApi::class.java)
            val call = refreshService.refreshSession(refreshToken)
            // Synchronous request, executed on the background thread of the refresh task.
            val newTokenResult: HttpResultNew<NewTokenResult>? = call.execute()
            // Success needs both code 0 and non-null data; only then are the new tokens and expiry
            // written to UserSession.
            if (newTokenResult != null && newTokenResult.code == 0) {
                val data = newTokenResult.data
                if (data != null) {
                    // 更新本地存储的 Access Token、Refresh Token 和过期时间
                    UserSession.getInstance().setAccessToken(Utils.getApp(), data.access_token)
                    UserSession.getInstance().setRefreshToken(Utils.getApp(), data.refresh_token)
                    UserSession.getInstance().saveExpiresIn(Utils.getApp(), data.expires_in)
                    return data
                }
            }
        } catch (e: Exception) {
            // 刷新失败时返回 null
        }
        // A non-zero code, null data or any exception yields null and leaves the stored session
        // values unchanged.
        return null
    }
}
