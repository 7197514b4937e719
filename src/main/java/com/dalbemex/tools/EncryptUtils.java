/*
 * Encrypts strings with AES in CBC mode and returns Base64 text, decrypts such text by two routes,
 * and hashes strings with MD5 into lowercase hex. Every cipher takes its key and IV from the bytes
 * of the CoreMerryK constants, so encryption and both decryption methods must agree on those
 * values. Null or empty input short-circuits before any cipher is built: the encryptor returns ""
 * and both decryptors return null. Failures give "" except in decrypt, which rethrows.
 */
package com.dalbemex.tools;

import android.text.TextUtils;
import android.util.Base64;

import com.dalbemex.tools.misc.BASE64Decoder;
import com.dalbemex.tools.misc.BASE64Encoder;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {
    /**
     * AES加密，结果为Base64字符串
     */
    public static String aESEncrypt(String content) {
        String result = "";
        if (null == content || "".equals(content)) {
            return result;
        } else {
            try {
                //参数分别代表算法名称/加密模式/数据填充方式
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                //参数分别代表 密钥算法 密钥 加密向量 指定加密算法
                SecretKeySpec secretKeySpec = new SecretKeySpec(CoreMerryK.PRIVATE_KEY.getBytes(), "AES");
                // The key and IV take raw bytes in the platform default charset; AES needs a 16-,
                // 24- or 32-byte key and a 16-byte IV, otherwise init throws and the catch returns
                // an empty string.
                IvParameterSpec iv = new IvParameterSpec(CoreMerryK.IV_PARAMETER_KEY.getBytes());
                //加密模式
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);
                //生成加密后的字节变量
                byte[] encrypted = cipher.doFinal(content.getBytes("utf-8"));
                // Both decryption methods Base64-decode their input first, so this encoded output
                // is the form they take.
                return new BASE64Encoder().encode(encrypted);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /* 解密
     *
     */
    public static String decrypt(String str) {
        if (null == str || "".equals(str)) {
            return null;
        }
        try {
            String encrypTest = str;
            // Android Base64 with DEFAULT flags; malformed input throws IllegalArgumentException,
            // which the catch below wraps like any other failure.
            byte[] encrypted1 = Base64.decode(encrypTest, Base64.DEFAULT);
            //5. 包装成秘钥
            //第一个参数，是密钥 秘钥必须是16个字节
            //第二个参数指定使用的算法
            String key = CoreMerryK.PRIVATE_KEY;
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            //8. 创建算法对象
            Cipher cipher = Cipher.getInstance("AES/CBC");
            //9. 初始化算法对象 1-加密 2-解密
            //第一个参数解密模式
            //第二个参数是解密的key
            final IvParameterSpec iv = new IvParameterSpec(CoreMerryK.IV_PARAMETER_KEY.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            //10. 解密
            byte[] decrypt = cipher.doFinal(encrypted1);
            // The bytes are turned back into text with the platform default charset, which on
            // Android is UTF-8, the same encoding aESEncrypt uses.
            return new String(decrypt);
        } catch (Exception e) {
            // Unlike the other two methods, a failure here reaches the caller as an unchecked
            // RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        }

    }


    /**
     * 解密
     */
    public static String aesDecrypt(String content) {
        if (null == content || "".equals(content)) {
            return null;
        }
        try {
            // 解密算法AES
            Cipher cipher = Cipher.getInstance("AES" + "/CBC/NoPadding");
            //秘钥key
            SecretKeySpec keySpec = new SecretKeySpec(CoreMerryK.PRIVATE_KEY.getBytes(), "AES");
            final IvParameterSpec iv = new IvParameterSpec(CoreMerryK.IV_PARAMETER_KEY.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);

            //先用base64解密
            byte[] bytes = new BASE64Decoder().decodeBuffer(content);
            //解密
            byte[] original = cipher.doFinal(bytes);
            return new String(original, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String mD5Encrypt(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        // Delegates with the full 32-character form; the emptiness check is repeated inside
        // createMD5WithType.
        return createMD5WithType(data, MD5Type.MD5_32);
    }

    /**
     * Selects how much of the 32-character hex digest is returned: all of it, the middle 16
     * characters, or a 6-character slice.
     */
    enum MD5Type {
        MD5_32,//32位小写
        MD5_16,//16位小写
        MD5_6//6位小写
    }

    public static String createMD5WithType(String data, MD5Type type) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the hash of non-ASCII text depends
            // on that charset.
            md.update(data.getBytes());
            byte b[] = md.digest();

            int i;

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so adding 256 maps -1 to 255 ("ff"). Values under 16 get
                // a leading zero so each byte is exactly two hex digits; for example, 10 becomes
                // "0a", giving 32 characters for the 16-byte digest.
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            if (type == MD5Type.MD5_6) {
                // Characters 18–23 of the hex string, which are digest bytes 9 through 11.
                md5 = buf.toString().substring(18, 24);
            } else if (type == MD5Type.MD5_16) {
                // Characters 8–23, which are the middle eight digest bytes, 4 through 11.
                md5 = buf.toString().substring(8, 24);
            } else if (type == MD5Type.MD5_32) {
                md5 = buf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

}
