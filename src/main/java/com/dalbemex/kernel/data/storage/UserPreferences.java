/*
 * Defines the keys for the signed-in user's data and cached lists and stores them through
 * BasePreferences, in its single shared file. Plain values use put and get with an empty-string
 * default. Lists are written as Gson JSON strings and read back through a TypeToken, with an empty
 * ArrayList when nothing is stored. The user object goes through the Base64 helpers. clearUserInfo
 * removes the account-related keys, and a fixed version value records whether the app has started
 * since that version.
 */
package com.dalbemex.kernel.data.storage;

import android.text.TextUtils;

import com.dalbemex.kernel.data.storage.bean.Currency;
import com.dalbemex.kernel.data.storage.bean.GlobalAreCode;
import com.dalbemex.kernel.data.storage.bean.User;
import com.dalbemex.kernel.data.storage.bean.WalletName;
import com.dalbemex.login.repository.bean.response.LoginResult;
import com.dalbemex.tools.RegexUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * <p><b>描述:</b> 用户对象
 * <p>
 */
public class UserPreferences extends BasePreferences {

    public static boolean isNewPush() {
        // Returns false when RegexUtils.isNullOrEmpty accepts the stored text, which is "" while
        // the key is absent; any other stored text gives true.
        String result = (String) UserPreferences.get("isNewPush", "");
        if (RegexUtils.isNullOrEmpty(result)) {
            return false;
        } else {
            return true;
        }
    }

    public static void setNewPush(String result) {
        put("isNewPush", result);
    }

    /**
     * 是否登录
     *
     * @return true已登录 ，false 未登录
     */
    public static boolean isLogin() {
        // Login state depends only on the stored TOKEN: any non-empty token counts as logged in.
        return !TextUtils.isEmpty(getToken()) && getToken() != null;
    }

    public static String getToken() {
        return (String) get("TOKEN", "");
    }

    public static void putToken(String token) {
        put("TOKEN", token);
    }

    public static String getUID() {
        return (String) get("UID", "");
    }

    public static void putNickname(String nickname) {
        put("nickname", nickname);
    }

    public static String getNickname() {
        return (String) get("nickname", "");
    }

    public static void putUID(int UID) {
        put("UID", UID);
    }

    public static String getLoginPwd() {
        return (String) get("login_password", "");
    }

    public static void putLoginPwd(String pwd) {
        put("login_password", pwd);
    }

    public static String getLoginUserAccount() {
        return (String) get("login_account", "");
    }

    public static void putLoginAccount(String account) {
        put("login_account", account);
    }

    public static String getUserName() {
        return (String) get("user_name", "");
    }

    public static void putUserName(String account) {
        put("user_name", account);
    }

    public static LoginResult getUser() {
        LoginResult user;
        // Any exception while reading, such as a missing or malformed value, is printed and
        // replaced by a new empty LoginResult, so callers get no exception from here.
        try {
            user = (LoginResult) UserPreferences.getSerialize("user", LoginResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            user = new LoginResult();
        }
        return user;
    }

    public static String getUserInfoForJson() {
        try {
            return (String) UserPreferences.get("user_info_json", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String getAcceratorForJson() {
        try {
            return (String) UserPreferences.get("asserator_info_json", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void putUserInfoWithJson(String json) {
        try {
            UserPreferences.put("user_info_json", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putAcceratorInfoWithJson(String json) {
        try {
            UserPreferences.put("asserator_info_json", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putUser(LoginResult user) {
        try {
            // The putSerialize overload is chosen from LoginResult's declared type. Any failure is
            // only printed, and the previous value stays.
            UserPreferences.putSerialize("user", user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putGlobalAreCodeList(List<GlobalAreCode> result) {
        Gson gson = new Gson();
        put("GlobalAreCodeList", gson.toJson(result));
    }

    public static List<GlobalAreCode> getGlobalAreCodeList() {
        String result = (String) get("GlobalAreCodeList", "");
        // Absent or empty text gives a new empty list, so Gson is never handed "".
        if (RegexUtils.isNullOrEmpty(result)) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the element type, so Gson builds GlobalAreCode
        // objects rather than untyped maps.
        Type type = new TypeToken<List<GlobalAreCode>>() {
        }.getType();
        return gson.fromJson(result, type);
    }


    public static void putCurrencyList(List<Currency> result) {
        Gson gson = new Gson();
        put("currencyList", gson.toJson(result));
    }

    public static List<Currency> getCurrencyList() {
        String result = (String) get("currencyList", "");
        if (RegexUtils.isNullOrEmpty(result)) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<Currency>>() {
        }.getType();
        return gson.fromJson(result, type);
    }

    public static void putWalletNameList(List<WalletName> result){
        Gson gson = new Gson();
        put("WalletNameList", gson.toJson(result));
    }

    public static List<WalletName> getWalletNameList(){
        String result = (String) get("WalletNameList", "");
        if (RegexUtils.isNullOrEmpty(result)) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<WalletName>>() {
        }.getType();
        return gson.fromJson(result, type);
    }

    public static void clearUserInfo() {
        // Each key is removed with its own apply. isNewPush, old_app_version, both JSON info
        // strings and the area-code and wallet-name lists are kept.
        UserPreferences.remove("TOKEN");
        remove("login_account");
        remove("login_password");
        remove("user_name");
        remove("UID");
        remove("nickname");
        remove("AccountList");
        remove("currencyList");
        remove("user");
    }

    public static void putAccountList(List<User> result) {
        Gson gson = new Gson();
        put("AccountList", gson.toJson(result));
    }

    public static ArrayList<User> getAccountList() {
        String result = (String) get("AccountList", "");
        if (RegexUtils.isNullOrEmpty(result)) {
            return new ArrayList<User>();
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<User>>() {
        }.getType();
        // The cast relies on Gson building an ArrayList for a List type.
        return (ArrayList<User>) gson.fromJson(result, type);
    }

    //是否初次启动app，比较应用版本号，相同则代表没有升级
    public static boolean isVersionChanged() {
        // The Integer default makes get return an Integer, so the unboxing cast holds. Worked
        // cases: nothing stored gives 0 and so true; a stored 1699 gives false; any other stored
        // number, such as 1600, gives true.
        int oldVersion = (int) get("old_app_version", 0);
        if (oldVersion == 0) {//初次启动
            return true;
        } else {
            if (oldVersion != 1699) {//app版本更新了
                return true;
            }
        }
        return false;
    }

    //新版本第一次启动，则添加信息版本号到本地
    public static void addVersionCode() {
        // Writes the same constant that isVersionChanged compares against, so later checks return
        // false until that constant changes.
        put("old_app_version", 1699);
    }

}
