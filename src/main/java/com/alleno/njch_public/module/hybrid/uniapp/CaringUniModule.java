/*
 * Bridges uni-app mini-program calls to native app features; each annotated method receives the
 * script's options as a fastjson JSONObject plus a UniJSCallback. Every method casts
 * mUniSDKInstance's context to Activity, so the module must run inside an Activity. Most methods
 * return early without a callback and otherwise pass the options' JSON text, the activity and the
 * callback to a UniNavHelper delegate that performs the feature and answers. A few work locally
 * instead: app info, opening or closing web windows, the time picker, the doctor page, image and
 * file preview, and closing mini apps. getUserInfo and getToken go over IpcHandler instead.
 * Results of activities started by delegates return through onActivityResult, which offers them to
 * UniNavHelper first.
 */
package com.alleno.njch_public.module.hybrid.uniapp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.alleno.njch_public.module.contacts.activity.ContactInfoActivity;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.module.mdt.model.HybridDoctorInfo;
import com.alleno.njch_public.module.mdt.model.OpenFileParams;
import com.alleno.njch_public.module.mdt.model.PicViewParams;
import com.alleno.njch_public.module.mdt.model.StartMicroAppParam;
import com.alleno.njch_public.module.mdt.model.TimePickerBean;
import com.alleno.njch_public.module.mdt.model.VersionInfoParam;
import com.alleno.njch_public.utils.DatePickerDialog;
import com.alleno.njch_public.widget.PicturePreviewDialog;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.DeviceUtils;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.MmkvUtils;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

/**
 * 提供给uni-app小程序调用的原生能力模块
 **/
public class CaringUniModule extends UniModule {
    private final String TAG = "CaringUniModule: ";

    /**
     * 获取用户信息,需要使用ipc
     * @param options
     * @param callback
     */
    @UniJSMethod(uiThread = false)
    public void getUserInfo(JSONObject options, UniJSCallback callback) {
        // The IPC call is made even when callback is null; only the reply is dropped then. The
        // reply is logged before it is passed back.
        IpcHandler.forwardApiCall((Activity) mUniSDKInstance.getContext(), "getUserInfo", options.toJSONString(),(result)->{
            LogUtils.a("ipc",GsonUtils.toJson(result));
            if (callback != null) {
                callback.invoke(result);
            }
        });
    }


    /**
     * 获取token,需要使用ipc
     * @param options
     * @param callback
     */
    @UniJSMethod(uiThread = false)
    public void getToken(JSONObject options, UniJSCallback callback) {
        // Same pattern as getUserInfo, forwarded under the name "getToken".
        IpcHandler.forwardApiCall((Activity) mUniSDKInstance.getContext(), "getToken", options.toJSONString(),(result)->{
            LogUtils.a("ipc",GsonUtils.toJson(result));
            if (callback != null) {
                callback.invoke(result);
            }
        });
    }

    /**
     * 对接his支付——预支付
     *
     * @param options  { "hisAppId": "<HIS_APP_ID>",
     *                 "orderId": "<ORDER_ID>",
     *                 "totalFee": "5000" }
     * @param callback 支付结果
     */
    @UniJSMethod(uiThread = false)
    public void createPayment(JSONObject options, UniJSCallback callback) {
        // The delegate gets the callback exactly as passed, with no null check in this method; the
        // options carry order data such as hisAppId, orderId and totalFee.
        UniNavHelper.Delegate4createPayment.call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), callback);
    }

    /**
     * 刷新token
     *
     * @param options  { }
     * @param callback 成功刷新
     */
    @UniJSMethod(uiThread = false)
    public void refreshToken(JSONObject options, UniJSCallback callback) {
        // Without a callback the refresh is not requested at all, since nobody could receive the
        // new token.
        if (callback == null) return;
        UniNavHelper.Delegate4refreshToken.call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), callback);

    }

    /**
     * 小程序用来获取版本号
     *
     * @param option
     * @param callback 应用版本及设备信息
     */
    @UniJSMethod(uiThread = false)
    public void getAppInfo(JSONObject option, UniJSCallback callback) {
        if (callback == null) {    return;}
        Activity activity = (Activity) mUniSDKInstance.getContext();
        // Gathers app name, version code and name, and device id, name and version into one
        // object.
        VersionInfoParam openWindowsParam = new VersionInfoParam();
        openWindowsParam.setApp_name(AppUtils.getAppName());
        openWindowsParam.setVersion_code(String.valueOf(AppUtils.getAppVersionCode()));
        openWindowsParam.setVersion_name(AppUtils.getAppVersionName());
        openWindowsParam.setDevice_id(DeviceUtils.getDeviceId(activity));
        openWindowsParam.setDevice_name(DeviceUtils.getDeviceName());
        openWindowsParam.setDevice_version(DeviceUtils.getDeviceVersion());
        // The system field is the fixed prefix "Android " followed by the device system version.
        openWindowsParam.setSystem("Android " + DeviceUtils.getSystemVersion());
        // Gson serialization followed by a fastjson parse turns the bean into the JSONObject the
        // callback expects, keyed by the bean's fields.
        callback.invoke((JSONObject) JSONObject.parse(GsonUtils.toJson(openWindowsParam)));
    }

    /**
     * 打开原生页面窗口
     *
     * @param option   {title, url}
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void pushWindow(JSONObject option, UniJSCallback callback) {
        if (callback == null) {return;}
        // The options map onto HybridActivityParams, such as title and url, which
        // MDTWebActivity.start uses to open a native web window; the callback serves only as the
        // early-return check.
        MDTWebActivity.start((Activity) mUniSDKInstance.getContext(), GsonUtils.fromJson(option.toJSONString(), HybridActivityParams.class));
    }

    /**
     * 实现了多个原生功能
     *
     * @param option   { "type":"video" }
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void openNativeInterface(JSONObject option, UniJSCallback callback) {
        if (callback == null) {return;}
        UniNavHelper.Delegate4openNativeInterface.call((Activity) mUniSDKInstance.getContext(), option.toJSONString(), callback);
    }

    /**
     * 启动微应用
     *
     * @param option
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void startMicroApp(JSONObject option, UniJSCallback callback) {
        if (callback == null) {return;}
        Activity activity = (Activity) mUniSDKInstance.getContext();
        StartMicroAppParam startMicroAppParam = GsonUtils.fromJson(option.toJSONString(), StartMicroAppParam.class);
        // Records the requested app id and index page with TinyAppManager; nothing is sent back
        // through the callback here.
        TinyAppManager.rememberAppId(startMicroAppParam.getAppId(),startMicroAppParam.getIndexPage());
    }

    /**
     * 警示框
     *
     * @param option   {"title":"警示框标题","body":"警示框内容"}
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void prompt(JSONObject option, UniJSCallback callback) {
        if (callback == null) {return;}
        UniNavHelper.Delegate4prompt.call((Activity) mUniSDKInstance.getContext(), option.toJSONString(), callback);
    }

    /**
     * 有问必答
     *
     * @param option   {"doctorId":"doctorID"}
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void startConversation(JSONObject option, UniJSCallback callback) {
        if (callback == null) {return;}
        UniNavHelper.Delegate4startConversation.call((Activity) mUniSDKInstance.getContext(), option.toJSONString(), callback);
    }

    /**
     * 时间选择器
     *
     * @param opions
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void timePicker(JSONObject opions, UniJSCallback callback) {
        if (callback == null) {return;}
        Activity activity = (Activity) mUniSDKInstance.getContext();
        TimePickerBean timePickerBean = GsonUtils.fromJson(opions.toJSONString(), TimePickerBean.class);
        // Mode, minimum, maximum and initial date come straight from the options. Each confirmed
        // selection answers with {"time": <picked string>} in whatever format DatePickerDialog
        // produces.
        new DatePickerDialog(activity).showTimePicker(timePickerBean.getMode(), timePickerBean.getMinDate(), timePickerBean.getMaxDate(),
                timePickerBean.getBeginDate(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(String str, View v) {
                        com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
                        result.put("time",str);
                        callback.invoke(result);
                    }
                }).setOnDismissListener(new com.bigkoo.pickerview.listener.OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        });
    }

    /**
     * 打开医生详情页
     *
     * @param option {"id":"doctorId",""}
     */
    @UniJSMethod(uiThread = true)
    public void openDoctor(JSONObject option, UniJSCallback callback) {
        if (callback == null) {return;}
        Activity activity = (Activity) mUniSDKInstance.getContext();
        HybridDoctorInfo hybridDoctorInfo = GsonUtils.fromJson(option.toJSONString(), HybridDoctorInfo.class);
        // The contact page opens only when the parsed options hold a non-empty username; otherwise
        // the call does nothing and sends no answer.
        if (hybridDoctorInfo != null) {
            if (!TextUtils.isEmpty(hybridDoctorInfo.getUsername())) {
                ContactInfoActivity.start(activity, hybridDoctorInfo.getUsername());
            }
        }
    }

    /**
     * 打开纳衍CA签章
     *
     * @param option   {"base64":"","token":"","certSn","deptId":"" }
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void startCASign(JSONObject option, UniJSCallback callback) {
        if (callback == null) {return;}
        // Single-seal signing, with base64 content, token, certSn and deptId in the options, is
        // handled entirely by the delegate.
        UniNavHelper.Delegate4startCASign.call((Activity) mUniSDKInstance.getContext(), option.toJSONString(), callback);
    }

    /**
     * 打开纳衍CA多个章签章
     *
     * @param option   {"base64":"","token":"","certSn","deptId":"" }
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void startCASignV2(JSONObject option, UniJSCallback callback) {
        if (callback == null) {        return;    }
        // Multi-seal variant of startCASign with the same option shape, sent to its own delegate.
        UniNavHelper.Delegate4startCASignV2.call((Activity) mUniSDKInstance.getContext(), option.toJSONString(), callback);
    }

    /**
     * 获取签章，纳衍才有效
     *
     * @param option   {includeName:是否包含用户名,excludeDept:是否排除科室}
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void getCASignImage(JSONObject option, UniJSCallback callback) {
        if (callback == null) {return;}
        UniNavHelper.Delegate4getCASignImage.call((Activity) mUniSDKInstance.getContext(), option.toJSONString(), callback);
    }

    /**
     * 判定当前CA证书是否存在
     *
     * @param option
     * @param callback {boolean}
     */
    @UniJSMethod(uiThread = true)
    public void existsCert(JSONObject option, UniJSCallback callback) {
        if (callback == null) {return;}
        // The delegate answers with whether a local CA certificate exists.
        UniNavHelper.Delegate4existsCert.call((Activity) mUniSDKInstance.getContext(), option.toJSONString(), callback);
    }

    /**
     * 下载数字证书
     *
     * @param option {"token":"","type":""}
     */
    @UniJSMethod(uiThread = true)
    public void certDown(JSONObject option, UniJSCallback callback) {
        if (callback == null) {return;}
        UniNavHelper.Delegate4certDown.call((Activity) mUniSDKInstance.getContext(), option.toJSONString(), callback);
    }

    /**
     * 根据证书厂家来清除对应的本地证书
     *
     * @param option {"version";"v1" //证书厂商：v1该代表兴泉，v2该代表纳衍，version不传时默认清除纳衍证书 }
     */
    @UniJSMethod(uiThread = true)
    public void clearCert(JSONObject option, UniJSCallback callback) {
        if (callback == null) {        return;    }
        // The options' version field picks which vendor's certificate is cleared, as described
        // above; the delegate applies that choice.
        UniNavHelper.Delegate4clearCert.call((Activity) mUniSDKInstance.getContext(), option.toJSONString(), callback);
    }

    /**
     * 唤醒原生分享
     *
     * @param option {"title":"分享标题","content":"分享内容","avatar":"分享头像","url":"分享URL"}
     */
    @UniJSMethod(uiThread = true)
    public void openShare(JSONObject option, UniJSCallback callback) {
        if (callback == null) {return;}
        UniNavHelper.Delegate4openShare.call((Activity) mUniSDKInstance.getContext(), option.toJSONString(), callback);
    }

    /**
     * 会诊者音视频通话
     *
     * @param option {类型,realm}
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void callAV(JSONObject option, UniJSCallback callback) {
        if (callback == null) {return;}
        UniNavHelper.Delegate4callAV.call((Activity) mUniSDKInstance.getContext(), option.toJSONString(), callback);
    }

    /**
     * 选择联系人接口
     *
     * @param option {"type":"all","max":0,"scope":"<ID1>,<ID2>"   // 全部用all/医生doctor/随访者patient/护理staff/我的好友friend
     *               // 最多选择人数，0或不填写则不限
     *               //选择人员范围，多个用逗号分隔}
     */
    @UniJSMethod(uiThread = true)
    public void selectContact(JSONObject option, UniJSCallback callback) {
        if (callback == null) {return;}
        // Contact type, maximum count (0 meaning no limit) and a comma-separated scope are
        // interpreted by the delegate.
        UniNavHelper.Delegate4selectContact.call((Activity) mUniSDKInstance.getContext(), option.toJSONString(), callback);
    }

    /**
     * 保存图片的功能，支持base64/url
     *
     * @param option {"images":[]//必填，图片选项为base64或者url}
     */
    @UniJSMethod(uiThread = true)
    public void saveImage(JSONObject option, UniJSCallback callback) {
        if (callback == null) {    return;}
        // The images array may mix base64 strings and URLs; the delegate saves each one.
        UniNavHelper.Delegate4saveImage.call((Activity) mUniSDKInstance.getContext(), option.toJSONString(), callback);
    }

    /**
     * 发送自定义IM消息
     *
     * @param option {"accid":"selecetion","appid":"<APP_ID>","token":""......}
     */
    @UniJSMethod()
    public void sendCustomMessage(JSONObject option, UniJSCallback callback) {
        if (callback == null) {return;}
        UniNavHelper.Delegate4SendCusIMMessage.call((Activity) mUniSDKInstance.getContext(), option.toJSONString(), callback);
    }

    /**
     * 预览文件
     *
     * @param option
     * @param callback
     */
    @UniJSMethod()
    public void previewFile(JSONObject option, UniJSCallback callback) {
        if (callback == null) {return;}
        UniNavHelper.Delegate4PreviewFile.call((Activity) mUniSDKInstance.getContext(), option.toJSONString(), callback);
    }

    /**
     * 图片预览
     *
     * @param options
     * @param callback
     */
    @UniJSMethod()
    public void imageViewer(JSONObject options, UniJSCallback callback) {
        if (callback == null) {return;}

        Activity activity = (Activity) mUniSDKInstance.getContext();

        PicViewParams picViewParams = GsonUtils.fromJson(options.toJSONString(), PicViewParams.class);

        // Opens the native preview on the given image list, starting at the index in init.
        PicturePreviewDialog.showImages(activity,picViewParams.getImages(),picViewParams.getInit());
    }

    /**
     * 关闭小程序
     *
     * @param option
     * @param callback
     */
    @UniJSMethod()
    public void closeMicroApp(JSONObject option, UniJSCallback callback) {
        if (callback == null) {return;}
        Activity activity = (Activity) mUniSDKInstance.getContext();
        String params = option.toJSONString();
        // All mini apps are closed, whatever the options contain.
        TinyAppManager.closeAllApps();
    }

    /**
     * 实时问诊
     *
     * @param options
     * @param callback
     */
    @UniJSMethod()
    public void waitingDoctor(JSONObject options, UniJSCallback callback) {
        if (callback == null) {return;}
        UniNavHelper.Delegate4waitingDoctor.call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), callback);
    }

    /**
     * 选择地址
     *
     * @param options
     * @param callback
     */
    @UniJSMethod()
    public void selectAddress(JSONObject options, UniJSCallback callback) {
        if (callback == null) {return;}
        UniNavHelper.Delegate4selectAddress.call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), callback);
    }

    /**
     * 拨打客服电话
     *
     * @param options
     * @param callback
     */
    @UniJSMethod()
    public void customerService(JSONObject options, UniJSCallback callback) {
        if (callback == null) {return;}
        UniNavHelper.Delegate4customerService.call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), callback);
    }


    /**
     * 关闭窗口
     * @param options
     * @param callback
     */
    @UniJSMethod()
    public void popWindow(JSONObject options, UniJSCallback callback) {
        if (callback == null) {return;}
        Activity activity = (Activity) mUniSDKInstance.getContext();
        String option = options.toJSONString();
        // Only the MDTWebActivity instance the ActivityStack lookup returns is closed, and only if
        // it is not already finishing; the options do not affect which window closes.
        Activity targetActivity = ActivityStack.getInstance().findActivityByClassName(MDTWebActivity.class);
        if (targetActivity != null&&!targetActivity.isFinishing()) {
            targetActivity.finish();
        }
    }

    /**
     * 切换就诊人
     * @param options
     * @param callback
     */
    @UniJSMethod()
    public void switchPatient(JSONObject options, UniJSCallback callback){
        if (callback == null){return;}
        // Only the patientId string is forwarded, not the full options JSON, so this delegate
        // takes a bare id.
        String patientId = options.getString("patientId");
        UniNavHelper.Delegate4switchPatient.call((Activity)mUniSDKInstance.getContext(),patientId,callback);
    }

    @UniJSMethod()
    public void reloadPage(JSONObject options, UniJSCallback callback){
        if (callback == null){
            return;
        }
        Activity activity =  (Activity) mUniSDKInstance.getContext();
    }

    /**
     * 新窗口打开url
     * @param options
     * @param callback
     */
    @UniJSMethod()
    public void systemBrowser(JSONObject options, UniJSCallback callback) {
        if (callback == null) {            return;    }
        UniNavHelper.Delegate4systemBrowser.call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), callback);
    }

    /**
     * pdf预览
     * @param options
     * @param callback
     */
    @UniJSMethod()
    public void openFile(JSONObject options, UniJSCallback callback) {
        if (callback == null) {return;    }
        Activity activity = (Activity) mUniSDKInstance.getContext();
          // The options are parsed into OpenFileParams; a missing or empty fileBase64 makes the
          // call do nothing.
          OpenFileParams  openFileParams = GsonUtils.fromJson(options.toJSONString(), OpenFileParams.class);
          if (openFileParams!=null){
             String fileBase64= openFileParams.getFileBase64();
              if (!TextUtils.isEmpty(fileBase64)){
                  // Removes a data-URI prefix the same way FileReaderActivity does: text up to and
                  // including the first comma is dropped, or the whole string is kept when there
                  // is no comma.
                  fileBase64=fileBase64.substring(fileBase64.indexOf(",") + 1);
                  if (!TextUtils.isEmpty(fileBase64)){
                      // The base64 text is stored in MMKV under "openFileBase64PDf" instead of
                      // being passed along, and the delegate receives an empty string, so it has
                      // to read the data from that key.
                      MmkvUtils.put(activity,"openFileBase64PDf",fileBase64);
                      UniNavHelper.Delegate4openFile.call(activity,"",callback);
                  }
              }
          }
    }

    /**
     * 小程序跳转
     * @param options
     * @param callback
     */
    @UniJSMethod()
    public void navigateToMiniProgram(JSONObject options, UniJSCallback callback) {
        if (callback == null) {            return;    }
        // The whole options JSON is handed to the delegate, which handles the jump to another mini
        // program.
        UniNavHelper.Delegate4navigateToMiniProgram.call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), callback);
    }

    /**
     * 实时问诊接口
     * @param options
     * @param callback
     */
    @UniJSMethod()
    public void goWaitingDoctor(JSONObject options, UniJSCallback callback) {
        if (callback == null) {
            return;
        }
        // Only the queueId value is forwarded, as a bare string, to the waiting-room delegate.
        String appId = options.getString("queueId");
        UniNavHelper.Delegate4goWaitingDoctor.call((Activity) mUniSDKInstance.getContext(), appId, callback);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // UniNavHelper gets the first chance at the result; only results it does not claim reach
        // the default UniModule handling.
        boolean handled = UniNavHelper.handleActivityResult(requestCode, resultCode, data);
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
