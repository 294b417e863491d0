/*
 * Drives the launch screen: after a device check it starts two app-configuration loads, reads
 * whether the statement was agreed and the stored user, then opens one next screen and finishes
 * itself. The "sp1" flag gates every route, so a user who has not agreed always lands on
 * StatementActivity. Otherwise a stored user missing a name or ID card goes to
 * UserCompleteInfoActivity, and anyone else goes to HomeActivity. Navigation does not wait on the
 * configuration callbacks' results.
 */
package com.alleno.njch_public.module.login

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import com.alleno.njch_public.module.main.activity.HomeActivity
import com.alleno.njch_public.module.personal.model.User
import com.alleno.njch_public.module.setting.activity.StatementActivity
import com.alleno.njch_public.utils.DaoManager
import com.alleno.txutils.UserSession
import com.alleno.txutils.log.Logger
import com.alleno.txutils.network.callback.ApiCallback
import com.alleno.txutils.network.api.VerifyCodeApi
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.APPConfigBean
import com.alleno.txutils.network.model.APPConfigParam
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.router.ConfigCallback
import com.alleno.txutils.util.ActivityStack
import com.alleno.txutils.util.AppConfigManager
import com.alleno.txutils.util.MmkvUtils
import com.alleno.txutils.util.ResourceUtil
import com.alleno.txutils.util.SecurityUtils
import com.alleno.txutils.widget.MessageDialog
import java.util.Timer

class SplashActivity : Activity() {


    private var timer: Timer? = null
    private var initialized: Boolean = false
    /**
     * Cached "sp1" value set in checkLaunchState; navigateToHome and navigateToCompleteInfo both
     * branch on it, so it must be read before either runs.
     */
    private var statementAgreed: Boolean = false// 获取状态
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 申请无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 将此类的对象加入栈中
        ActivityStack.getInstance().onActivityDestroyed(this)
        // 检查设备
        if (SecurityUtils.checkSafe(this)) {
            // 检查启动状态
            checkLaunchState()
        }
        // 设置后台状态为true
        ActivityStack.getInstance().setBackgroundState(true)
    }

    /**
     * 设置修改资源
     */
    override fun getResources(): Resources {
        // Every resource lookup passes through ResourceUtil.convertResources, so this runs on each
        // getResources call rather than once.
        val overrideConfiguration = ResourceUtil.convertResources(this, super.getResources())
        return overrideConfiguration
    }

    /**
     * 暂停动作
     */
    override fun onStop() {
        super.onStop()
        val b = timer == null
        if (b) {
            return
        }
        timer!!.cancel()
    }

    /**
     * 检查用户信息并跳转
     */
    private fun checkLaunchState() {
        loadConfig()
        // A missing key falls back to false, so a first launch is treated as not agreed.
        statementAgreed = MmkvUtils.get(this, "sp1", false) as Boolean
        initialized = true
        DaoManager.getInstance().initialize(this)

        val user = UserSession.loadUser(User::class.java)
        // TextUtils.isEmpty is true for null, so a user whose parent is null also counts as
        // incomplete; a null user skips both checks and goes to navigateAfterCheck.
        if (user != null && TextUtils.isEmpty(user.parent?.name)) { //完善姓名信息
            navigateToCompleteInfo()
            return
        }
        if (user != null && TextUtils.isEmpty(user.parent?.id_card)) { //完善身份证信息
            navigateToCompleteInfo()
            return
        }
        navigateAfterCheck()
    }

    private fun loadConfig() {
        requestAppConfig()
        fetchAppConfig()
    }

    private fun onConfigNotFound() {
    }

    private fun fetchAppConfig() {
        AppConfigManager.fetchAppConfig(this, object : ConfigCallback {
            override fun onFailure(code: Int, errorMsg: String) {
                // A 404 goes to onConfigNotFound with no dialog; any other failure takes the
                // dialog branch, whose retry button calls fetchAppConfig again.
                if (code == 404) {
                    onConfigNotFound()
                } else {
                    MessageDialog(this@SplashActivity)
                        .setTitle("提示")
                        .setMessage("初始化配置异常,请检查网络后重试")
                        .setNegativeButton("退出") { dialog, _ ->
                            dialog.dismiss()
                            SecurityUtils.exitApp()
                        }
                        .setPositiveButton("重试") { dialog, _ ->
                            dialog.dismiss()
                            fetchAppConfig()
                        }.setCancelable(false)
                }
            }

            override fun onLoaded(config: List<APPConfigParam>) {
            }
        })
    }

    private fun requestAppConfig() {
        AppConfigManager.prepareConfig(this)
        VerifyCodeApi.getAppConfig("1221patient", object : ApiCallback<Any?>() {
            override fun onSuccess(data: Any?) {
                // The untyped response is cast to a result holding a list of config beans before
                // it is handled.
                handleResult(data as HttpResultNew<List<APPConfigBean>>)
            }

            override fun onError(e: TxException) {
                Logger.info("获取APP配置信息，并缓存: " + e.detailMessage)
            }

            private fun handleResult(result: HttpResultNew<List<APPConfigBean>>) {
                // Only code 0 with a non-empty list is saved; code 0 with null or empty data saves
                // and logs nothing, while a non-zero code is routed to onError, which only logs
                // the message.
                if (result.code == 0) {
                    val configBeans = result.data

                    if (!configBeans.isNullOrEmpty())
                        AppConfigManager.saveAppConfig(this@SplashActivity, configBeans)
                } else {
                    onError(TxException(result.message))
                    return
                }
            }
        })
    }


    private fun navigateAfterCheck() {


        navigateToHome()
    }


    /**
     * 跳转首页
     */
    private fun navigateToHome() {
        // Without agreement the statement screen comes first, whatever the user's state.
        if (statementAgreed) {
            startActivity(Intent(this, HomeActivity::class.java))
        } else {
            startActivity(Intent(this, StatementActivity::class.java))

        }
        // Zero animation resources turn off the transition, and finish removes the splash from the
        // back stack so Back cannot return to it.
        overridePendingTransition(0, 0)
        finish()

    }

    /**
     * 跳转完善个人信息
     */
    private fun navigateToCompleteInfo() {
        if (statementAgreed) {
            startActivity(Intent(this, UserCompleteInfoActivity::class.java).putExtra("from", "SplashActivity"))

        } else {
            startActivity(Intent(this, StatementActivity::class.java))
        }
        overridePendingTransition(0, 0)
        finish()
    }

}
