// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.convert;

import android.util.Base64;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 请求报文的编码。此处不做 SDK 的私有加密：报文体用 Base64 编码/解码，
 * 签名为报文 JSON 文本的 SHA-256，字段值做 URL 编码。
 */
public class Convert {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String sign(JSONObject json) {
        return DigestUtils.sha256Hex(json.toString());
    }

    /** 调试环境的签名与正式环境相同 */
    public static String debugSign(JSONObject json) {
        return sign(json);
    }

    public static String convert(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }
}
