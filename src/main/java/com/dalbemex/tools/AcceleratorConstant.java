/*
 * Holds shared constants: a storage directory path built from the device's external storage root,
 * and string keys grouped in the nested Share interface.
 */
package com.dalbemex.tools;

import android.os.Environment;

public class AcceleratorConstant {

    /**
     * Computed once when the class loads; the value ends with a slash, so a file name can be
     * appended directly.
     */
    public static String BITGOOSE_PATH = Environment.getExternalStorageDirectory()
            + "/accelerator/";

    /**
     * Interface fields are implicitly public static final, so each key here is a compile-time
     * constant string.
     */
    public interface Share {

        String bitgoose = "assclerator";
        String UID = "UID";
        String TOKEN = "TOKEN";

        String USER = "user";

        String USER_INFO_JSON = "user_info_json"; //用户信息json
        String ASSERATOR_INFO_JSON = "asserator_info_json";

        String KEY_OLD_APP_VERSION = "old_app_version";

        String USER_NAME = "user_name";

        String LOGIN_USER_ACCOUNT = "login_account"; //保存记录登录账号

        String LOGIN_PASSWORD = "login_password"; //保存记录登录密码

        String NICKNAME = "nickname"; //昵称

        String IsFirst = "IsFirst";


        String CURRENCYLIST = "currencyList";//币种列表

        String WALLETNAMELIST = "WalletNameList";//钱包名列表

        String ACCOUNTLIST = "AccountList";//账户列表

        String ISNEWPUSH = "isNewPush";  //新消息推送

        String GLOVAL_ARE_CODE = "GlobalAreCodeList";  //全局区号

    }
}
