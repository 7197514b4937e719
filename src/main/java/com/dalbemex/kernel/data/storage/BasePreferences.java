/*
 * Static helpers over one private SharedPreferences file, named by FILE_NAME and opened from the
 * application context on every call. Primitive and String values go through put and get, which
 * choose the typed editor call or getter from the runtime type of the value or default. Objects
 * are stored as Base64 strings made either from BaseParcelable.encode() bytes or from Java
 * serialization, and there are two readers. getSerialize(key, clazz) parses the decoded text as
 * JSON. Most writes finish through SharedPreferencesCompat, which uses apply when it can and
 * commit otherwise; the Serializable writer commits directly.
 */
package com.dalbemex.kernel.data.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dalbemex.kernel.BaseApplication;
import com.dalbemex.kernel.data.storage.bean.BaseParcelable;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * <p><b>描述:</b>  SharePreference基类
 * <p>
 */
public class BasePreferences {

    /**
     * Every subclass's keys live in this one file, so clear() wipes all of them.
     */
    public final static String FILE_NAME = "bitgoose_share_datas";

    /**
     * 添加数据
     */
    public static void put(String key,Object obj) {
        SharedPreferences prefrences = BaseApplication.getContext().getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefrences.edit();
        // Types are tested in this order. Any other object is stored as its toString() text, so
        // put("k", 2.5) stores the string "2.5". A null obj reaches that last branch and throws
        // NullPointerException.
        if(obj instanceof String){
            editor.putString(key, (String) obj);
        }else if(obj instanceof Integer){
            editor.putInt(key, (Integer) obj);
        }else if(obj instanceof Boolean){
            editor.putBoolean(key, (Boolean) obj);
        }else if(obj instanceof Float){
            editor.putFloat(key, (Float) obj);
        }else if(obj instanceof Long){
            editor.putLong(key, (Long) obj);
        }else{
            editor.putString(key, obj.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 添加可序列化对象数据
     */
    public static void putSerialize(String key, BaseParcelable baseParcelable) throws Exception {
        // Nothing is written when encode() returns null. Otherwise the bytes become Base64 text,
        // read as UTF-8, which getSerialize(key, clazz) decodes before parsing.
        if(baseParcelable.encode() != null){
            put(key,new String(Base64.encode(baseParcelable.encode(), Base64.DEFAULT),"UTF-8"));
        }
    }

    public static Object getSerialize(String key, Class<?> clazz) throws UnsupportedEncodingException {
        // A String default makes get return a String, so the cast holds. The decoded text must be
        // JSON that fits clazz, or Gson throws.
        String content = (String)get(key, "");
        String unDescriptionContent = new String(Base64.decode(content.getBytes(), Base64.DEFAULT),"UTF-8");
        Gson gson = new Gson();
        return gson.fromJson(unDescriptionContent, clazz);
    }

    public static void putSerialize(String key,Object obj) throws Exception {
        // Non-Serializable objects are rejected before any editor is opened.
        if (!(obj instanceof Serializable)) throw new Exception("User must implements Serializable");
        SharedPreferences prefrences = BaseApplication.getContext().getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefrences.edit();


        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            //将字符串保存在SharedPreferences中
            editor.putString(key, productBase64);
            // commit writes synchronously here, unlike the apply path used by put and remove. An
            // IOException during serialization is only printed, and the key is not written.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Object getSerialize(String key) throws Exception {
        SharedPreferences prefrences = BaseApplication.getContext().getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Reads the Java-serialized form written by putSerialize(key, Object). A missing key or a
        // value in another format makes the stream constructor or readObject throw, and that
        // exception reaches the caller.
        String productBase64 = prefrences.getString(key, "");
        //读取字节
        byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
        //封装到字节流数据
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream bis = new ObjectInputStream(bais);
        return bis.readObject();
    }

    public static Object get(String key, Object obj) {
        SharedPreferences preferences = BaseApplication.getContext().getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default's runtime type picks the getter, so the default must match the stored type:
        // get("n", 0) on a key holding a String throws ClassCastException from SharedPreferences.
        // Any other default, including null, returns null without reading.
        if(obj instanceof String){
            return preferences.getString(key, (String)obj);
        }else if(obj instanceof Integer){
            return preferences.getInt(key, (Integer)obj);
        }else if(obj instanceof Boolean){
            return preferences.getBoolean(key, (Boolean)obj);
        }else if(obj instanceof Float) {
            return preferences.getFloat(key, (Float)obj);
        }else if (obj instanceof Long) {
            return preferences.getLong(key, (Long)obj);
        }
        return null;
    }

    public static void remove(String key) {
        SharedPreferences prefrences = BaseApplication.getContext().getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefrences.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    public static void clear() {
        SharedPreferences prefrences = BaseApplication.getContext().getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefrences.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean contains(String key) {
        SharedPreferences sp = BaseApplication.getContext().getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     *  返回所有的键值对
     */
    public static Map<String, ?> getAll() {
        SharedPreferences sp = BaseApplication.getContext().getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     *
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once, when the nested class is first used. Null means Editor has no apply
         * method, and every save then uses commit.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        @SuppressWarnings({ "unchecked", "rawtypes" })
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            // Any reflection failure is swallowed and falls through to commit, so the editor's
            // changes are still written.
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

}
