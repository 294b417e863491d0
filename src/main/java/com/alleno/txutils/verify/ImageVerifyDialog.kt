/*
 * Image captcha dialog. The constructor inflates the layout, wires the close, refresh and confirm
 * views, and immediately requests a captcha image for the phone. Each captcha request is kept in
 * requests so that dismiss can cancel all of them. The entered code goes to the listener set by
 * setOnConfirmClick, which also receives the dialog so it can dismiss it or call clearCode after a
 * wrong code.
 */
package com.alleno.txutils.verify

import android.annotation.SuppressLint
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ViewUtils
import com.alleno.txutils.R
import com.alleno.txutils.ktx.loadImage
import com.alleno.txutils.network.ApiCall
import com.alleno.txutils.network.api.VerifyCodeApi
import com.alleno.txutils.network.callback.ApiCallback
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.util.ToastUtils2

@SuppressLint("InflateParams")
class ImageVerifyDialog(phone: String?) :
    Dialog(ActivityUtils.getTopActivity(), R.style.CornerDialog) {
    private var closeView: View? = null
    private var refreshView: View? = null
    private var confirmView: View? = null
    private var codeInput: EditText? = null
    private var resultListener: ((dialog: ImageVerifyDialog, code: String) -> Unit)? = null
    /**
     * Holds every captcha call made, refreshes included; dismiss cancels all of them.
     */
    private val requests = ArrayList<ApiCall<*>>()
    private var imageView: ImageView? = null

    init {
        val mView: View = ViewUtils.layoutId2View(R.layout.layout_dialog_image_verify)
        closeView = mView.findViewById(R.id.v_close)
        refreshView = mView.findViewById(R.id.tv_refresh)
        confirmView = mView.findViewById(R.id.bt_ok)
        codeInput = mView.findViewById(R.id.et_verify_code)
        imageView = mView.findViewById(R.id.iv_verify)
        setContentView(mView)
        // Stretches the dialog window to full width instead of the theme's default width.
        window?.attributes = window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
        }
        closeView?.setOnClickListener {
            dismiss()
        }
        refreshView?.setOnClickListener {
            loadCaptcha(phone)
        }
        confirmView?.setOnClickListener {
            val code = codeInput?.text.toString()
            when {
                // Blank input only shows a toast, and the listener is not called.
                code.isBlank() -> {
                    ToastUtils2.showShort("请输入验证码")
                }
                else           -> {
                    resultListener?.invoke(this, code)
                }
            }
        }
        codeInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Confirm is enabled only while the input holds non-blank text.
                confirmView?.isEnabled = !s.isNullOrBlank()
            }

        })
        loadCaptcha(phone)
    }

    private fun loadCaptcha(phone: String?) {
        // A null or blank phone sends no request, so the image stays empty and refresh does
        // nothing.
        if (phone.isNullOrBlank()) return
        val request = VerifyCodeApi.getCaptcha(phone, object : ApiCallback<HttpResultNew<String>>() {
            override fun onSuccess(result: HttpResultNew<String>) {
                // A blank data field leaves the previous captcha image in place.
                if (!result.data.isNullOrBlank()) {
                    imageView?.loadImage(result.data)
                }
            }

            override fun onError(e: TxException?) {

            }
        })
        requests.add(request)
    }

    fun showCancelable(cancelable: Boolean) {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        show()
    }

    /**
     * Returns this for chaining, e.g. ImageVerifyDialog(phone).setOnConfirmClick { d, c -> ...
     * }.showCancelable(false).
     */
    fun setOnConfirmClick(onConfirmClick: (dialog: ImageVerifyDialog, code: String) -> Unit): ImageVerifyDialog {
        this.resultListener = onConfirmClick
        return this
    }

    fun clearCode() {
        // Clicking the refresh view fetches a new captcha, and then emptying the input disables
        // confirm through the text watcher.
        refreshView?.performClick()
        codeInput?.setText("")
    }

    override fun dismiss() {
        // Cancels every tracked captcha call when the dialog closes, whether it closed through the
        // close view or by cancel.
        super.dismiss()
        requests.forEach {
            it.cancel()
        }
    }
}
