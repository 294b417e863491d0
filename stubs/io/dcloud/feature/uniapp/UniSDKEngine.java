// Stand-in for DCloud uni-app's UniSDKEngine: keeps the native modules the app registers by name
// (no JS engine runs; the stand-in host creates the modules for each opened mini-program).
package io.dcloud.feature.uniapp;

import com.taobao.weex.common.WXException;

import io.dcloud.feature.uniapp.common.UniModule;

import java.util.LinkedHashMap;
import java.util.Map;

public class UniSDKEngine {
    static final Map<String, Class<? extends UniModule>> MODULES = new LinkedHashMap<>();

    public static void registerModule(String name, Class<? extends UniModule> moduleClass) throws WXException {
        if (name == null || name.isEmpty() || moduleClass == null) {
            throw new WXException("module name and class are required");
        }
        try {
            moduleClass.getConstructor();
        } catch (NoSuchMethodException e) {
            throw new WXException(moduleClass.getName() + " has no public no-argument constructor");
        }
        MODULES.put(name, moduleClass);
    }

    public static Map<String, Class<? extends UniModule>> getModules() {
        return MODULES;
    }
}
