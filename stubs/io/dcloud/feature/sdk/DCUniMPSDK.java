// Stand-in for DCloud's uni-app mini-program host SDK (DCUniMPSDK). No uni-app engine runs: a released .wgt is
// unpacked to the run path, and opening a mini-program shows UniMPHostActivity (the app's splash view, the
// capsule menu, a close button) in which the registered modules get the page's activity results. Menu taps and
// closing call the callbacks the app set, as the real host does.
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DCUniMPSDK {

    public interface IDCUniMPPreInitCallback {
        void onInitFinished(boolean success);
    }

    public interface IMenuButtonClickCallBack {
        void onClick(String appId, String buttonId);
    }

    public interface IUniMPOnCloseCallBack {
        void onClose(String appId);
    }

    /** Answer of releaseWgtToRunPath: code 1 and the run path, or -1 and the reason. */
    public interface ICallBack {
        void onCallBack(int code, Object pArgs);
    }

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    Context context;
    DCSDKInitConfig config;
    IMenuButtonClickCallBack menuButtonClickCallBack;
    private IUniMPOnCloseCallBack onCloseCallBack;
    final Map<String, RunningApp> runningApps = new LinkedHashMap<>();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        this.context = context.getApplicationContext();
        this.config = config;
        // Success is reported at once, on the calling thread, because no engine starts; the
        // uni-app SDK reports only after its engine initializes, which can fail.
        if (callback != null) {
            callback.onInitFinished(true);
        }
    }

    public void setDefMenuButtonClickCallBack(IMenuButtonClickCallBack callBack) {
        menuButtonClickCallBack = callBack;
    }

    public void setUniMPOnCloseCallBack(IUniMPOnCloseCallBack callBack) {
        onCloseCallBack = callBack;
    }

    private File runPath(String appId) {
        return new File(context.getFilesDir(), "unimp/" + appId + "/www");
    }

    public void releaseWgtToRunPath(String appId, UniMPReleaseConfiguration configuration, ICallBack callBack) {
        try {
            File dir = runPath(appId);
            deleteTree(dir);
            try (ZipFile wgt = new ZipFile(configuration.wgtPath)) {
                Enumeration<? extends ZipEntry> entries = wgt.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    File out = new File(dir, entry.getName());
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    out.getParentFile().mkdirs();
                    try (InputStream in = wgt.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                        in.transferTo(os);
                    }
                }
            }
            callBack.onCallBack(1, dir.getPath());
        } catch (Exception e) {
            callBack.onCallBack(-1, e.getMessage());
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    public boolean isExistsApp(String appId) {
        return context != null && new File(runPath(appId), "manifest.json").isFile();
    }

    /** The "version" object ({"name", "code"}) of the released mini-program's manifest.json, or null. */
    public JSONObject getAppVersionInfo(String appId) {
        JSONObject manifest = readManifest(appId);
        return manifest == null ? null : manifest.optJSONObject("version");
    }

    JSONObject readManifest(String appId) {
        try {
            byte[] bytes = Files.readAllBytes(new File(runPath(appId), "manifest.json").toPath());
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    public IUniMP openUniMP(Context context, String appId, UniMPOpenConfiguration configuration) throws Exception {
        if (this.context == null) {
            throw new IllegalStateException("DCUniMPSDK is not initialized");
        }
        if (!isExistsApp(appId)) {
            throw new IllegalStateException("mini-program " + appId + " is not released to the run path");
        }
        RunningApp app = runningApps.get(appId);
        if (app == null) {
            app = new RunningApp(appId);
            runningApps.put(appId, app);
        }
        app.configuration = configuration == null ? new UniMPOpenConfiguration() : configuration;
        Intent intent = new Intent(context, UniMPHostActivity.class).putExtra(UniMPHostActivity.EXTRA_APP_ID, appId);
        start(context, intent);
        return app;
    }

    /** Starts the intent on top of the running mini-program's page; nothing happens when it is not running. */
    public void startActivityForUniMPTask(String appId, Intent intent) {
        RunningApp app = runningApps.get(appId);
        if (app != null) {
            start(app.page != null ? app.page : context, intent);
        }
    }

    private static void start(Context from, Intent intent) {
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    void close(String appId) {
        RunningApp app = runningApps.remove(appId);
        if (app == null) {
            return;
        }
        if (app.page != null && !app.page.isFinishing()) {
            app.page.finish();
        }
        if (onCloseCallBack != null) {
            onCloseCallBack.onClose(appId);
        }
    }

    static class RunningApp implements IUniMP {
        final String appId;
        UniMPOpenConfiguration configuration;
        UniMPHostActivity page;

        RunningApp(String appId) {
            this.appId = appId;
        }

        @Override
        public String getAppid() {
            return appId;
        }

        @Override
        public void closeUniMP() {
            INSTANCE.close(appId);
        }
    }
}
