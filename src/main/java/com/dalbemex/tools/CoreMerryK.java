/*
 * String constants; EncryptUtils builds the AES key and IV for all three of its ciphers from the
 * bytes of PRIVATE_KEY and IV_PARAMETER_KEY.
 */
package com.dalbemex.tools;

public class CoreMerryK {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APPSECRET = "YOUR_APP_SECRET";
    // AES密钥，必须是16个字节
    public static final String PRIVATE_KEY = "YOUR_AES_KEY_16B";
    // AES加密向量，必须是16个字节
    public static final String IV_PARAMETER_KEY = "YOUR_AES_IV_16B_";


}
