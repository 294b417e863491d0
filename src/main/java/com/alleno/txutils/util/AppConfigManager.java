/*
 * Keeps two kinds of server-driven configuration in MMKV storage: a list of APPConfigBean
 * page-dialog rules, which showPageDialogs matches against a page name and turns into
 * MessageDialogs, and a list of APPConfigParam name/value pairs. fetchAppConfig hands the caller
 * the stored params at once when there are any, then fetches fresh ones, saves them on a
 * background thread and, if any param the app has already read has changed, asks the user to
 * restart. getConfigValue reads params through findConfigParam, which records each param it finds
 * in usedParams. That set is what hasConfigChanged compares, and both methods lock on the class.
 */
package com.alleno.txutils.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.alleno.txutils.network.api.VerifyCodeApi;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.APPConfigBean;
import com.alleno.txutils.network.model.APPConfigParam;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.router.ConfigCallback;
import com.alleno.txutils.widget.MessageDialog;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 控制应用多端一致性策略
 * <p>
 * 1. 页面出现时显示交互
 */
public class AppConfigManager
{

    /**
     * Value of APPConfigBean.getType() that marks an entry as a page dialog; showPageDialogs skips
     * entries of any other type.
     */
    public static final String DIALOG_TYPE = "dialog";
    /**
     * Page of the entry showPageDialogs looked at last; it is overwritten on every loop pass and
     * also serves as the MMKV key for the shown-once flag.
     */
    private static       String currentPage;

    /**
     * In-memory copy of the params stored under "app_cofig_info". loadConfigParams fills it only
     * while it is null or empty, and saveConfigParams writes storage without touching it, so a
     * newly fetched list reaches this field only once it is empty again, for example after the
     * process restarts.
     */
    private static List<APPConfigParam> configParams;

    public static void saveAppConfig(Activity activity, List<APPConfigBean> appConfigs)
    {
        // The whole list is stored as one JSON string, so each save replaces every rule at once.
        String data = GsonUtils.toJson(appConfigs);
        MmkvUtils.put(activity, "app_info_config", data);
    }

    public static List<APPConfigBean> loadAppConfig(Activity activity)
    {
        try
        {
            String str = (String) MmkvUtils.get(activity, "app_info_config", "");
            TypeToken<List<APPConfigBean>> type = new TypeToken<List<APPConfigBean>>()
            {
            };
            // An empty stored value or text that GsonUtils cannot parse yields null, so callers
            // must handle a null list.
            List<APPConfigBean> appConfigList = GsonUtils.fromJson(str, type);
            return appConfigList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public static void prepareConfig(Activity activity)
    {
    }

    public static List<APPConfigParam> loadConfigParams()
    {
        // 如果配置参数为空，初始化一下
        if (CollectionUtils.isEmpty(configParams))
        {
            try
            {
                // Storage is read with a null context; the field may stay null, and a stored empty
                // list makes every later call read storage again.
                String str = (String) MmkvUtils.get(null, "app_cofig_info", "");
                TypeToken<List<APPConfigParam>> type = new TypeToken<List<APPConfigParam>>()
                {
                };
                configParams = GsonUtils.fromJson(str, type);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return configParams;
    }


    public static void fetchAppConfig(final Context context, ConfigCallback callback)
    {
        // Load local config and notify
        List<APPConfigParam> cachedParams = loadConfigParams();
        // fromCache decides the rest: when it is true the caller already has data, so later
        // network failures stay silent and the fresh list only goes to storage; in every shown
        // path the callback fires at most once.
        boolean fromCache = CollectionUtils.isNotEmpty(cachedParams);
        if (fromCache)
        {
            callback.onLoaded(cachedParams);
            LogUtils.dTag("app-config", "获取APP配置信息，并缓存: 使用本地");
        }

        // 拉取接口，如果缓存为空，显示loading
        if (NetworkUtils.isConnected())
        {
            // ApiCallback gets the context only when nothing was cached; a request that runs
            // behind data already delivered gets null instead.
            VerifyCodeApi.getAppConfig(new ApiCallback(fromCache ? null : context)
            {
                @Override
                public void onSuccess(Object data)
                {
                    handleResult((HttpResultNew) data);
                }

                public void handleResult(HttpResultNew<List<APPConfigParam>> config)
                {
                    // Code 0 with non-null data is the only success case; anything else is routed
                    // to onError, which reports it only when nothing was cached.
                    if (config.getCode() == 0 && config.getData() != null)
                    {
                        List<APPConfigParam> configData = config.getData();
                        // 1. 先校验本地数据是否需要更新，
                        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Boolean>()
                        {
                            @Override
                            public Boolean doInBackground() throws Throwable
                            {
                                // Compares against cachedParams, the list captured before the
                                // request, and does so before the new list is written, so the
                                // comparison sees the old values.
                                boolean update = hasConfigChanged(cachedParams, configData);

                                /**
                                 * 2. 所有的参数都写一份到本地
                                 */
                                saveConfigParams(configData);

                                // Runs on a cached-pool worker thread; the result reaches
                                // onSuccess below, which ThreadUtils runs on the main thread.
                                return update;
                            }

                            @Override
                            public void onSuccess(Boolean update)
                            {
                                if (update)
                                {
                                    // Clearing the set makes lookups start collecting again.
                                    // findConfigParam recreates it when null, and until something
                                    // is read again hasConfigChanged treats it as empty and
                                    // returns false.
                                    usedParams = null;
                                    LogUtils.dTag("app-config", "获取APP配置信息，并缓存: 使用接口更新本地");
                                    /**
                                     * 3. 如果本地有数据，且校验被更新了， 提示，重启APP生效
                                     */
                                    try
                                    {
                                        // The prompt needs an Activity; without a top Activity, a
                                        // long toast carries the same message instead.
                                        Activity act = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                                        if (act != null)
                                        {
                                            new MessageDialog(act)
                                                    .setTitle("提示")
                                                    .setMessage("检测到配置有更新，需重启APP生效")
                                                    .setNegativeButton("取消", null)
                                                    .setPositiveButton("确定", (MessageDialog.DialogClickListener) (dialog, which) -> {
                                                        dialog.dismiss();
                                                        // 重启APP
                                                        com.blankj.utilcode.util.AppUtils.relaunchApp(true);
                                                    })
                                                    .setCancelable(false);
                                        }
                                        else
                                        {
                                            ToastUtils2.showLong("检测到配置有更新，需重启APP生效");
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                        /**
                         * 4. 如果本地没有数据，仍然让业务逻辑，使用接口刚返回来的数据
                         */
                        // 显示loading时，回调出去，否则就已经被回调过了
                        if (!fromCache)
                        {
                            // Runs right after the background task is queued, so the caller may
                            // receive the new list before it has been saved.
                            callback.onLoaded(configData);
                            LogUtils.dTag("app-config", "获取APP配置信息，并缓存: 使用接口");
                        }
                    }
                    else
                    {
                        onError(new TxException(config));
                    }
                }

                @Override
                public void onError(TxException error)
                {
                    // 显示loading时，回调出去，否则就已经被回调过了
                    if (!fromCache)
                    {
                        callback.onFailure(error.getResultCode(), error.getDetailMessage());
                    }
                }
            });
        }
        else
        {
            if (!fromCache)
            {
                // The -1 no-network failure is reported only when there was no cache to fall back
                // on.
                callback.onFailure(-1, "无网络");
            }
        }
    }


    /**
     * Params already handed out by findConfigParam. Only these take part in change detection, so a
     * changed param that was never read does not trigger the restart prompt.
     */
    private static HashSet<APPConfigParam> usedParams = new HashSet<>();


    /**
     * 校验配置参数是否有更新
     */
    private static synchronized boolean hasConfigChanged(List<APPConfigParam> cachedParams, List<APPConfigParam> configData)
    {
        // Returns true as soon as one read param has a non-empty old value that differs from its
        // new value. Example: usedParams holds a, cached a="1" and fetched a="2" gives true; a
        // fetched list lacking a gives null and also true; cached a="" is skipped. With an empty
        // set, or either list empty, the result is false.
        LogUtils.dTag("app-config", "已使用的配置项\n" + GsonUtils.toJson(usedParams));
        LogUtils.dTag("app-config", "checkConfigUpdate start");
        if (CollectionUtils.isNotEmpty(usedParams) && CollectionUtils.isNotEmpty(cachedParams) && CollectionUtils.isNotEmpty(configData))
        {
            // 遍历已经使用的参数，做比较
            for (APPConfigParam item : usedParams)
            {
                // 如果名称一样，比较值是否一样
                String value1 = findParamValue(item, cachedParams);
                String value2 = findParamValue(item, configData);

                if (!TextUtils.isEmpty(value1) && !TextUtils.equals(value1, value2))
                {
                    // 不一样，需要更新本地
                    LogUtils.dTag("app-config", "checkConfigUpdate end");
                    return true;
                }
            }
        }
        LogUtils.dTag("app-config", "checkConfigUpdate end");
        return false;
    }

    /**
     * Matches by name only and returns the value of the first match, or null when the list is
     * empty or has no such name; TextUtils.equals also lets two null names match.
     */
    private static String findParamValue(APPConfigParam param, Collection<APPConfigParam> src)
    {
        if (CollectionUtils.isNotEmpty(src))
        {
            Iterator<APPConfigParam> iterator = src.iterator();
            while (iterator.hasNext())
            {
                APPConfigParam item = iterator.next();
                if (TextUtils.equals(item.getName(), param.getName()))
                {
                    return item.getValue();
                }
            }
        }
        return null;
    }

    /**
     * 保存参数值到缓存
     */
    public static void saveConfigParams(List<APPConfigParam> configParams)
    {
        // The parameter shadows the configParams field, so only storage changes here; a null or
        // empty list writes null under the key.
        if (CollectionUtils.isNotEmpty(configParams))
        {
            String data = GsonUtils.toJson(configParams);
            MmkvUtils.put(null, "app_cofig_info", data);
        }
        else
        {
            MmkvUtils.put(null, "app_cofig_info", null);
        }
    }


    public static final String ACTION_TYPE = "action";

    /**
     * Goes through the rules in list order. A rule applies when its page_android is non-empty and
     * equals page, its type is "dialog" and enabled is 1. Persistent rules show on every call, the
     * others only the first time.
     */
    public static void showPageDialogs(Activity activity, String page)
    {
        // 1. load
        List<APPConfigBean> configs = loadAppConfig(activity);
        if (configs != null)
        {
            // 2. match config and showdialog
            boolean hasUpdate = false;
            for (APPConfigBean item : configs)
            {
                currentPage = item.getPage_android();
                if (!TextUtils.isEmpty(currentPage) && TextUtils.equals(DIALOG_TYPE, item.getType()) && TextUtils.equals(page,
                                                                                                                         currentPage))
                {
                    // 3. get dialog info
                    if (item != null && 1 == item.getEnabled())
                    {
                        if (item.isIs_persistent())
                        {
                            showConfigDialog(activity, item);
                        }
                        else if (!item.isIs_persistent())
                        {
                            // show if not has shown before
                            boolean isShown = (boolean) MmkvUtils.get(activity, currentPage, false);
                            // The shown-once flag is keyed by the page name itself. Once one
                            // non-persistent dialog on a page has shown, every other
                            // non-persistent dialog for that page is skipped, even later in this
                            // same loop.
                            if (!isShown)
                            {
                                // The flag is set before the dialog is built, so a later call does
                                // not repeat it.
                                MmkvUtils.put(activity, currentPage, true);
                                // 4. show dialog once
                                showConfigDialog(activity, item);
                                hasUpdate = true;
                            }
                        }

                    }
                }
            }

            // The list is saved again only after a once-only dialog; its content is unchanged,
            // because the shown flag lives under its own key.
            if (hasUpdate)
            {
                // 5. persist
                saveAppConfig(activity, configs);
            }
        }
    }

    private static void showConfigDialog(Activity activity, APPConfigBean config)
    {
        APPConfigBean.InfoBean info = config.getInfo();
        MessageDialog mDialog = new MessageDialog(activity);
        mDialog.setTitle(info.getTitle());
        mDialog.setMessage(info.getContent());

        // The negative button is hidden when its text is empty. An empty positive text just leaves
        // that button unset, and both buttons only dismiss.
        String negative_text = info.getNegative_text();
        if (!TextUtils.isEmpty(negative_text))
        {
            mDialog.setNegativeVisibility(View.VISIBLE);
            mDialog.setNegativeButton(negative_text, new MessageDialog.DialogClickListener()
                    {
                        @Override
                        public void onClick(MessageDialog dialog, View v)
                        {
                            dialog.dismiss();
                        }
                    });
        }
        else
        {
            mDialog.setNegativeVisibility(View.GONE);
        }

        String positive_text = info.getPositive_text();
        if (!TextUtils.isEmpty(positive_text))
        {
            mDialog.setPositiveButton(positive_text, new MessageDialog.DialogClickListener()
            {
                @Override
                public void onClick(MessageDialog dialog, View v)
                {
                    dialog.dismiss();
                }
            });
        }
        mDialog.setCancelable(false);
    }

    /**
     * 从APP配置参数中获取某项值
     */
    public static String getConfigValue(String configParam, String defVal)
    {
        // Falls back to defVal when the name is empty or unknown, or when the stored value is
        // null; an empty-string value is returned as is.
        APPConfigParam param = findConfigParam(configParam);

        if (param != null && param.getValue() != null)
        {
            return param.getValue();
        }

        return defVal;
    }

    private static synchronized APPConfigParam findConfigParam(String configParam)
    {
        long begin;
        begin = TimeUtils.getNowMills();
        // Looks in usedParams first, then in the stored list. A hit from the stored list is added
        // to usedParams, which is what makes it count in hasConfigChanged. Static synchronized
        // like hasConfigChanged, so a lookup never runs while the background comparison walks the
        // set.
        if (!TextUtils.isEmpty(configParam))
        {
            // 1. 先从内存中查询已经使用过的
            if (CollectionUtils.isNotEmpty(usedParams))
            {
                Iterator<APPConfigParam> iterator = usedParams.iterator();
                while (iterator.hasNext())
                {
                    APPConfigParam item = iterator.next();
                    if (TextUtils.equals(item.getName(), configParam))
                    {
                        /**
                         *  2. 如果在内存中找到，直接返回
                         */
                        LogUtils.dTag("app-config",
                                "查找-内存-耗时" + (TimeUtils.getNowMills() - begin) + " " + GsonUtils.toJson(item));
                        return item;
                    }
                }
            }

            List<APPConfigParam> params = loadConfigParams();

            // 3. 在内存中没有找到，从数据库中查询，
            APPConfigParam value = null;
            if (params != null)
            {
                // The loop does not stop at a match, so with duplicate names the last entry wins.
                for (int i = 0; i < params.size(); i++)
                {
                    if (params.get(i).getName().equals(configParam))
                    {
                        value = params.get(i);
                    }
                }
            }

            if (value != null)
            {
                /**
                 * 4. 从数据库中查询到，把查询到的做一个缓存
                 */
                if (usedParams == null)
                {
                    // usedParams is set to null after a detected update, so it is rebuilt here.
                    usedParams = new HashSet<APPConfigParam>();
                }
                usedParams.add(value);
                LogUtils.dTag("app-config",
                        "查找-数据库-耗时" + (TimeUtils.getNowMills() - begin) + " " + GsonUtils.toJson(value));
                return value;
            }
        }

        /**
         * 5. 内存和数据库中都没有找到
         */
        return null;
    }

}
