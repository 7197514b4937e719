/*
 * Converts objects to JSON with Gson and reads JSON text from the app's assets, returning it
 * either as a string or parsed into a given class. JsonToObject chains getJson into Gson, so an
 * asset that cannot be read reaches Gson as empty or partial text.
 */
package com.dalbemex.tools;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class JsonUtils {

    private static final String tag = "JsonUtils";

    public static String beanToJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /***
     * 从assets 文件夹中获取文件并读取数据
     * @param fileName
     * @return
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName), "utf-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined without separators; JSON treats newlines only as whitespace
                // between tokens, so the parsed result is unchanged.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // A missing asset or read error is only printed; the method then returns what was read
            // so far, which is empty for a missing file.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /***
     * JsonToObject
     *
     * @param context
     * @param classEntity
     * class
     */
    public static <T> T JsonToObject(Context context, String filePath, Class<T> classEntity) {
        String jsonStr = getJson(context, filePath);
        Gson gson = new Gson();
        // Gson returns null for empty input, so a missing asset yields null rather than an
        // exception.
        return gson.fromJson(jsonStr, classEntity);
    }
}
