/*
 * Wraps one shared Gson instance for converting to and from JSON, and adds a repair step built on
 * the json.repair library.
 */
package com.alleno.txutils.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.haibiiin.json.repair.JSONRepairConfig;

public class GsonUtils
{

    private static Gson gson = new Gson();

    /**
     * Both fromJson overloads log and return null on any parse failure, so null means either no
     * input or bad input.
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken)
    {
        try
        {
            return gson.fromJson(json, typeToken.getType());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T fromJson(String json, Class<T> clazz)
    {
        try
        {
            return gson.fromJson(json, clazz);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object obj)
    {
        String json = gson.toJson(obj);
        return json;
    }

    public static String repairJson(String json)
    {
        try
        {
            JSONRepairConfig config = new JSONRepairConfig();
            config.enableExtractJSON();
            io.github.haibiiin.json.repair.JSONRepair repair = new io.github.haibiiin.json.repair.JSONRepair(config);
            // Extraction is enabled on the repair config; if repair throws, the input comes back
            // unchanged.
            return repair.handle(json);
        }
        catch (Exception e)
        {
            return json;
        }
    }

}
