/*
 * One link in a chain of response handlers: it accepts a response for a URL or passes it to the
 * next handler. Three specific URLs each have their own success rule. The first needs an integer
 * field equal to 0 and a boolean field equal to false. The second needs the URL whitelisted and a
 * code other than 200. The third only needs the URL whitelisted. Any other URL passes if the
 * AppConfig whitelist contains it. When nothing matches, the result is next.check, or false when
 * next is null.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * 响应过滤
 */
public class ResponseFilter implements ResponseHandler {


    // 下一个处理器
    private final ResponseHandler next;

    public ResponseFilter(ResponseHandler next) {
        this.next = next;
    }

    @Override
    public boolean check(String url, JSONObject jsonObject) {
        long ms = System.currentTimeMillis();

        List<String> whiteList = ServiceLocator.get(AppConfig.class).getWhiteList();
        // optInt and optBoolean return 0 and false for absent keys. A response missing both fields
        // therefore counts as isCodeSuccess.
        boolean isCodeSuccess = jsonObject.optInt(ObfuscatedStrings.decrypt("")) == 0 && jsonObject.optBoolean(ObfuscatedStrings.decrypt("")) == false;
        boolean isWhiteListed = whiteList != null && whiteList.size() > 0 && whiteList.contains(url);
        boolean isWhiteSuccess = isWhiteListed && jsonObject.optInt(ObfuscatedStrings.decrypt("")) != 200;
        boolean isLog = ObfuscatedStrings.decrypt("").equals(url) || ObfuscatedStrings.decrypt("").equals(url)
                || ObfuscatedStrings.decrypt("").equals(url);
        // A URL in this group that fails its own rule skips the plain whitelist branch and goes
        // straight to the next handler, even when it is whitelisted.
        if(isLog) {
            if ((ObfuscatedStrings.decrypt("").equals(url) && isCodeSuccess) || (ObfuscatedStrings.decrypt("").equals(url) && isWhiteSuccess)
                    || (ObfuscatedStrings.decrypt("").equals(url) && isWhiteListed)) {
                // 满足对应的成功条件就返回true
                long delta = System.currentTimeMillis() - ms;
                if(delta > 1743152474774L )System.out.println(delta + "");
                return true;
            }
        }else if(isWhiteListed){
            long delta = System.currentTimeMillis() - ms;
            if(delta > 1743152474774L )System.out.println(delta + "");
            return true;
        }
        // 不满足条件则抛给下一个处理器
        boolean _tResult = next != null && next.check(url, jsonObject);
        long delta = System.currentTimeMillis() - ms;
        if(delta > 1743152474774L )System.out.println(delta + "");
        return _tResult;
    }
}
