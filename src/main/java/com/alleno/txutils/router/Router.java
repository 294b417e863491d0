/*
 * Wraps ARouter so the rest of the app navigates by path constants and by app-scheme URI strings.
 * openUri strips the scheme prefix and splits off the query. It then hands the path and parsed
 * parameters to openPathWithParams, or the bare path to openPath. Every ARouter-based method first
 * checks AppState.isReady and otherwise does nothing, so early calls are dropped, not queued.
 * openInBrowser and openExternalView bypass ARouter and the ready check, sending a plain
 * ACTION_VIEW intent.
 */
package com.alleno.txutils.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alleno.txutils.config.AppState;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.util.StringUtils2;
import com.alleno.txutils.util.ToastUtils2;
import com.blankj.utilcode.util.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * ARouter路由跳转管理
 */
public class Router {

    /**
     * 首页
     */
    public static final String HOME_MAIN = "/home/main";

    /**
     * 就诊人信息页面
     */
    public static final String PERSONAL_INFO = "/home/personal_info";

    /**
     * 分诊助手 模块
     */
    public static final String HOME_TRIAGE = "/home/triage";

    /**
     * 费用清单 模块
     */
    public static final String SERVICE_PRICE_PATH = "/tools/service/price";

    /**
     * 诊疗服务费项目库 模块
     */
    public static final String MEDICAL_PRICE_PATH = "/tools/medical/price";

    /**
     * 地图导航
     */
    public static final String MAP_GUIDE = "/tools/map_guide";

    /**
     * WEB跳转 模块
     */
    public static final String WEB_ACTIVITY = "/hybrid/web_activity";

    /**
     * 通讯录
     */
    public static final String ADDRESS_BOOK = "/fun/addressBook";

    /**
     * 登录页面
     */
    public static final String LOGIN = "/person/login";

    /**
     * 切换就诊人页面
     */
    public static final String SWITCH_PATIENTS = "/person/switchPatients";

    /**
     * 就诊人列表页面
     */
    public static final String PATIENT_LIST = "/fun/function_patient_list";

    /**
     * 编辑就诊卡（patient card）
     */
    public static final String EDIT_PATIENT_CARD = "/person/editPatientCard";

    /**
     * 编辑就诊人（patient info）
     */
    public static final String EDIT_PATIENT_INFO = "/person/editPatientInfo";

    /**
     * 咨询记录
     */
    public static final String CONSULT_RECORD = "/person/consultRecord";

    /**
     * 设置主页
     */
    public static final String SETTING = "/person/settingActivity";

    /**
     * 群聊会话界面
     */
    public static final String TEAM_CONVERSATION = "/nim/teamConversation";

    /**
     * 单聊（p2p）会话界面
     */
    public static final String P2P_CONVERSATION = "/nim/p2pConversation";

    /**
     * 新闻详情
     */
    public static final String NEWS_DETAIL = "/news/news_detail_activity";

    /**
     * 通知详情
     */
    public static final String NOTIFY_DETAIL = "/news/notify_detail_activity";

    /**
     * 文件预览
     */
    public static final String FILE_DOWNLOAD_PREVIEW = "/tx/file_download_preview_activity";

    /**
     * uri跳转使用的scheme
     */
    public static final String APP_SCHEME = "chinacaringnjchpatient";

    public static final String APP_SCHEME_LEGACY = "alleno1221patient";
    public static final String CUSTOMER_MENU = "/custom/CustomerMenuActivity";
    public static final String PHOTO_VIEW = "/tools/photo_view_activity";
    public static final String PICK_ADDRESS = "/patient/pick_address";

    //通用参数
    public static final String KEY_PARAM = "router_param";
    public static final String KEY_PARAM2 = "router_param2";
    public static final String NEWS_JSON = "/news_json";
    public static final String NEWS = "/news";
    public static final String NEWS_ID = "/news_id";
    public static final String NEWS_CATEGORY = "/news_category";
    public static final String TAB = "/tab";
    public static final String CONTACT_INFO = "/contact/ContactInfoActivity";
    public static final String DEPT_LIST = "/contact/dept_list";
    public static final String MIDDLEWARE = "/mdt/middleware";
    public static final String PATTERN_LOCK = "/setting/pattern_lock";
    //文件阅读
    public static final String FILE_READER = "/tools/FileReaderActivity";

    /**
     * 使用uri的方式打开路由地址。
     *
     * @param uri 路由地址
     */
    public static void openUri(String uri) {
        // Any exception, including a NullPointerException from a null uri, is caught here and
        // shown as a toast instead of propagating.
        try {
            String uriStr = uri.replace(APP_SCHEME + ":/", "");
            // Splits at the first '?', so in "/a?b?c=1" the path is "/a" and the query is "b?c=1".
            int index = uriStr.indexOf("?");
            if (index > -1) {
                String path = uriStr.substring(0, index);
                // The leading '?' is kept: parseQueryParams strips up to the first '?', which must
                // be this one and not one inside a value.
                String params = uriStr.substring(index);
                // When the query holds a single parameter, its name is dropped downstream and the
                // value travels under KEY_PARAM.
                openPathWithParams(path, StringUtils2.parseQueryParams(params));
            } else {
                openPath(uriStr);
            }
        } catch (Exception e) {
            // The stack trace is printed and the user sees a short "路由异常" toast; the caller gets
            // no signal of the failure.
            e.printStackTrace();
            ToastUtils2.showShort("路由异常");
        }
    }

    /**
     * 根据路径导航
     *
     * @param path
     */
    public static void openPath(String path) {
        // When AppState reports not ready the call returns without navigating, and nothing retries
        // it later.
        if (AppState.isReady()) {
            ARouter.getInstance().build(path)
                    .navigation();
        }
    }

    /**
     * 根据路径导航,传递bundle
     *
     * @param path
     * @param bundle
     */
    public static void openPathWithBundle(String path, Bundle bundle) {
        // Same ready check as openPath; the caller chooses every key in the bundle.
        if (AppState.isReady()) {
            ARouter.getInstance().build(path)
                    .with(bundle)
                    .navigation();
        }
    }

    /**
     * 根据路径导航,传递一个参数
     *
     * @param path
     * @param param
     */
    public static void openPathWithParam(String path, String param) {
        // The target page reads the value from the "router_param" extra.
        if (AppState.isReady()) {
            ARouter.getInstance().build(path)
                    .withString(KEY_PARAM, param)
                    .navigation();
        }
    }

    /**
     * 根据路径导航,传递多个参数
     *
     * @param path
     * @param params Map数据
     */
    public static void openPathWithParams(String path, HashMap<String, String> params) {
        // Builds one Postcard, adds every map entry to it, then navigates once.
        if (AppState.isReady()) {
            Postcard postcard = ARouter.getInstance().build(path);
            for (String k : params.keySet()) {
                String v = params.get(k);
                // Each key and value is logged before being added, which helps trace URIs parsed
                // by openUri.
                Logger.log("ARouter参数： " + String.format("k=%s v=%s", k, v));
                //如果只有一个参数，直接使用默认参数名
                if (params.size() == 1) {
                    postcard.withString(KEY_PARAM, v);
                } else {
                    postcard.withString(k, v);
                }
            }
            postcard.navigation();
        }
    }

    /**
     * 选择部门
     *
     * @param activity
     * @param requestCode
     * @param selectUserIds
     */
    public static void selectDepartments(Activity activity, int requestCode, ArrayList<String> selectUserIds) {
        if (AppState.isReady()) {
            // The target activity must read these exact keys; ArrayList is Serializable, so the id
            // list fits putSerializable.
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_select", true);
            bundle.putBoolean("for_result", true);
            bundle.putSerializable("select_user_ids", selectUserIds);

            // Passing the activity and requestCode makes ARouter start the page for a result,
            // which comes back to that activity's onActivityResult.
            ARouter.getInstance().build(Router.DEPT_LIST)
                    .with(bundle)
                    .navigation(activity, requestCode);
        }
    }

    /**
     * 打开H5页面
     * @param url 路由地址
     */
    public static void openWebActivity(String url) {
        // Goes through openPathWithParam, so the url arrives under KEY_PARAM and is dropped when
        // the app is not ready.
        Router.openPathWithParam(Router.WEB_ACTIVITY, url);
    }

    /**
     * 使用第三方的浏览器打开网页
     * @param context
     * @param url 网页路径
     */
    public static void openInBrowser(Context context, String url) {
        // No ready check here; if no installed app handles the URI, startActivity throws
        // ActivityNotFoundException to the caller.
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));//Url 就是你要打开的网址
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent); //启动浏览器
    }

    /**
     * 打开外部页面
     * @param url 路由地址
     */
    public static void openExternalView(String url) {
        // A null or empty url does nothing; ActivityUtils starts the intent, so the caller passes
        // no Context.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction(Intent.ACTION_VIEW);
            ActivityUtils.startActivity(intent);
        }
    }

    /**
     * 聊天界面Activity跳转方法
     * @param path
     * @param context
     * @param account         接收者
     * @param customization   定制化消息
     * @param backToClass      返回事件指定的Activity
     * @param anchor          [定位点]：查看历史消息时，锚点表示查找的参考消息。
     */

    public static void openAccountPage(String path, Context context, String account,
                                    Serializable customization,
                                    Serializable backToClass,
                                    Serializable anchor) {
        // The backToClass and anchor values may be any Serializable and travel as extras beside
        // "account".
        if (AppState.isReady()) {
            // SINGLE_TOP with CLEAR_TOP means an existing instance of the target in the task is
            // brought forward, and the activities above it are finished. That instance receives
            // the new extras through onNewIntent rather than being recreated.
            ARouter.getInstance()
                    .build(path)
                    .withString("account", account)
                    .withSerializable("customization", customization)
                    .withSerializable("backToClass", backToClass)
                    .withSerializable("anchor", anchor)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(context);
        }
    }

    /**
     * 聊天界面Activity跳转方法--无back页面
     * @param path
     * @param context
     * @param account         接收者
     * @param customization   定制化消息
     * @param backToClass      未使用
     * @param anchor          [定位点]：查看历史消息时，锚点表示查找的参考消息。
     */

    public static void openAccountPageNoBack(String path, Context context, String account,
                                       Serializable customization,
                                       Serializable backToClass,
                                       Serializable anchor) {
        if (AppState.isReady()) {
            // Same as openAccountPage except that no backToClass extra is set, so the target finds
            // that key absent.
            ARouter.getInstance()
                    .build(path)
                    .withString("account", account)
                    .withSerializable("customization", customization)
                    .withSerializable("anchor", anchor)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(context);
        }
    }

}
