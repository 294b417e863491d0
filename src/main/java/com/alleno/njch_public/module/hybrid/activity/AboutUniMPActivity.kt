/*
 * Shows an about screen for the mini-program whose id comes in the launching Intent, and lets the
 * user share it to WeChat. initView must run before initEvent, because initView reads appId from
 * the intent and assigns the views that initEvent writes to. initEvent first fills the version
 * line at once from DCUniMPSDK's local record. It then asks HomeApi for the name, intro and
 * developer, and fills them in only when the response code is 0. While a share runs, the share
 * board keeps a LoadingDialog on screen.
 */
package com.alleno.njch_public.module.hybrid.activity

import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.alleno.njch_public.R
import com.alleno.njch_public.api.HomeApi
import com.alleno.njch_public.common.base.BaseTitleActivity
import com.alleno.njch_public.network.callback.HttpCallback
import com.alleno.njch_public.widget.LoadingDialog
import com.alleno.txutils.log.Logger
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.AboutTinyAppBean
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.util.StringUtils2
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.shareboard.ShareBoardConfig

import io.dcloud.feature.sdk.DCUniMPSDK

import org.json.JSONException
import org.json.JSONObject

class AboutUniMPActivity : BaseTitleActivity() {

    companion object {
        /**
         * Intent extra key for the mini-program id.
         */
        const val EXTRA_APP_ID = "KEY_APP_ID"
    }

    @BindView(R.id.tv_app_name)
    lateinit var tvAppName: TextView

    @BindView(R.id.tv_app_intro)
    lateinit var tvAppIntro: TextView

    @BindView(R.id.tv_app_version)
    lateinit var tvAppVersion: TextView

    @BindView(R.id.tv_app_server)
    lateinit var tvAppServer: TextView
    /**
     * Stays null until the first share starts.
     */
    var loadingDialog: LoadingDialog? = null

    @BindView(R.id.iv_logo)
    var ivLogo: ImageView? = null
    /**
     * Empty until initView reads the intent, then passed to both DCUniMPSDK and HomeApi.
     */
    var appId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_about_unimp
    }

    override fun initTitle(titleName: TextView) {
        titleName.text = "关于"
    }

    override fun initView() {
        loadAppIdFromIntent()
        // initEvent writes to these lateinit fields, so they must be assigned here first, or
        // reading them throws.
        tvAppName = findViewById(R.id.tv_app_name)
        tvAppIntro = findViewById(R.id.tv_app_intro)
        tvAppVersion = findViewById(R.id.tv_app_version)
        tvAppServer = findViewById(R.id.tv_app_server)
        ivLogo = findViewById(R.id.iv_logo)
        findViewById<TextView>(R.id.tv_share).setOnClickListener { showShareBoard() }
    }

    override fun initEvent() {
        // The version comes from the SDK's local record for appId. When this is null, the version
        // TextView is left unchanged.
        val appVersionInfo: JSONObject? = DCUniMPSDK.getInstance().getAppVersionInfo(appId)
        if (appVersionInfo != null) {
            try {
                val name = appVersionInfo.getString("name")
                val code = appVersionInfo.getString("code")
                // Example: name "1.0.2" with code "102" displays as V1.0.2(102).
                tvAppVersion.text = String.format("V%s(%s)", name, code)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // The request is kept in currentRequest and then handed to requestData.
        currentRequest = HomeApi.getAboutTinyApp(appId, object : HttpCallback<HttpResultNew<AboutTinyAppBean>>() {
            override fun onSuccess(result: HttpResultNew<AboutTinyAppBean>) {
                // Only code 0 counts as success. Any other code goes to onError with the server's
                // message.
                if (result.code == 0) {
                    val info = result.data
                    // result.data may be null, in which case each of the three fields is set from
                    // toDisplayText(null).
                    tvAppName.text = StringUtils2.toDisplayText(info?.name)
                    tvAppIntro.text = StringUtils2.toDisplayText(info?.intro)
                    tvAppServer.text = StringUtils2.toDisplayText(info?.developer_name)
                } else {
                    onError(TxException(result.message))
                }
            }

            // Failures leave the name, intro and developer views as they were.
            override fun onError(e: TxException) {
            }
        })
        requestData(currentRequest)
    }

    private fun loadAppIdFromIntent() {
        // A missing extra gives an empty id, not null.
        appId = intent.getStringExtra(EXTRA_APP_ID) ?: ""
    }

    private fun showShareBoard() {
        val image: UMImage = UMImage(this, "")
        image.setThumb(image)
        val share = ShareAction(this)
        share.withMedia(image)
        val config = ShareBoardConfig()
        // Hides the page indicator on the share board.
        config.setIndicatorVisibility(false)
        // Only the two WeChat targets are listed, and open(config) shows the board with the
        // indicator hidden.
        share.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
            .setCallback(object : UMShareListener {
                override fun onStart(share_media: SHARE_MEDIA) {
                    Logger.log("UShare: onStart:" + share_media)
                    // A new dialog is created for each share start, replacing any earlier one.
                    // onResult, onError, onCancel and onPause dismiss it.
                    loadingDialog?.dismiss()
                    loadingDialog = LoadingDialog(this@AboutUniMPActivity)
                    loadingDialog?.show()
                }

                override fun onResult(share_media: SHARE_MEDIA) {
                    Logger.log("UShare: onResult:" + share_media)
                    loadingDialog?.dismiss()
                }

                override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                    Logger.log("UShare: onError:" + share_media + "===throwable:" + throwable.message)
                    loadingDialog?.dismiss()
                }

                override fun onCancel(share_media: SHARE_MEDIA) {
                    Logger.log("UShare: onCancel:" + share_media)
                    loadingDialog?.dismiss()
                }
            }).open(config)
    }

    override fun onPause() {
        super.onPause()
        loadingDialog?.dismiss()
    }
}
