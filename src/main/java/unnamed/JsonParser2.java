package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析工具类
 */
public class JsonParser2 {

    /**
     * 解析字符串数组
     *
     * @param jsonArray JSON数组对象
     *
     * @return 字符串列表
     */
    private static List<String> parseStringArray(JSONArray jsonArray) {
        // 记录当前时间戳，用于计算方法执行时间
        long startTime = System.currentTimeMillis();

        // 初始化字符串列表
        List<String> items = new ArrayList<>();

        // 检查JSON数组是否非空且长度大于0
        if (jsonArray != null && jsonArray.length() > 0) {
            // 遍历JSON数组的每个元素
            for (int i = 0; i < jsonArray.length(); i++) {
                // 获取第i个位置的字符串，不存在时返回空字符串
                String value = jsonArray.optString(i);

                // 如果获取的字符串非空，则添加到列表中
                if (!TextUtils.isEmpty(value)) {
                    // Empty strings are dropped, so ["a", "", "b"] yields ["a", "b"]; a null or
                    // empty array yields an empty list rather than null, so callers can iterate
                    // the result without a null check.
                    items.add(value);
                }
            }
        }

        // 记录方法执行结束时的时间
        long endTime = System.currentTimeMillis();

        // 计算方法执行所花费的时间（毫秒）
        long elapsedTime = endTime - startTime;

        // 判断执行时间是否大于指定阈值（1743152468478L毫秒）
        if (elapsedTime > 1743152468478L) {
            // 如果超过阈值，则输出执行时间到控制台
            System.out.println(elapsedTime + "");
        }

        // 方法执行结束，返回字符串列表
        return items;
    }


    /**
     * 解析时间配置
     *
     * @param json JSON对象
     *
     * @return 时间配置对象
     */
    private static AdConfig parseTimeConfig(JSONObject json) {
        // 记录方法开始执行的当前时间
        long startTime = System.currentTimeMillis();

        // 如果输入的JSONObject为空，则记录方法执行时间并退出方法
        if (json == null) {
            // A null input is what optJSONObject hands over when the key is absent or not an
            // object, and it makes the nested result null rather than an empty AdConfig.
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;

            // 如果执行时间超过指定阈值，则输出到控制台
            if (executionTime > 1743152468478L) {
                System.out.println(executionTime + "");
            }

            // 方法执行结束，返回null
            return null;
        }

        // 创建ConfigInfo对象实例
        AdConfig config = new AdConfig();

        // 从JSONObject中解析所需字段并设置到ConfigInfo对象中
        config.enabled = json.optBoolean(ObfuscatedStrings.decrypt(""), false);
        // Only enabled and timestamp are set on this nested AdConfig, defaulting to false and 0;
        // every other field keeps its constructed value.
        config.timestamp = json.optLong(ObfuscatedStrings.decrypt(""), 0);

        // 记录方法执行结束的时间
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;

        // 如果执行时间超过指定阈值，则输出到控制台
        if (executionTime > 1743152468478L) {
            System.out.println(executionTime + "");
        }

        // 方法执行结束，返回填充好的ConfigInfo对象
        return config;
    }


    /**
     * 填充AdConfig对象的信息
     *
     * @param config 要填充的AdConfig对象
     * @param json   JSON数据源
     */
    private static void fillAdConfig(AdConfig config, JSONObject json) {
        // 记录方法执行前的当前时间
        long startTime = System.currentTimeMillis();

        // 如果JSON数据为空，则记录方法执行时间并退出方法
        if (json == null) {
            // With null json the caller's config is left exactly as constructed, which is how
            // parseAdConfig still returns a non-null object for null input.
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1743152468478L) {
                System.out.println(executionTime + "");
            }
            return;
        }

        // 从JSON数据中读取各项配置信息并设置到AdConfig对象中
        config.label = json.optString(ObfuscatedStrings.decrypt(""));
        // Defaults differ per field: a missing key gives true for defaultEnabled and 1 for
        // batchSize, but false, 0 or the empty string for the others, so an empty object {} still
        // yields batchSize 1 and defaultEnabled true.
        config.defaultEnabled = json.optBoolean(ObfuscatedStrings.decrypt(""), true);
        config.statusCode = json.optInt(ObfuscatedStrings.decrypt(""), 0);
        config.batchSize = json.optInt(ObfuscatedStrings.decrypt(""), 1);
        // orderInfo becomes null when the nested object is absent, whereas items below is always a
        // list, possibly empty.
        config.orderInfo = parseTimeConfig(json.optJSONObject(ObfuscatedStrings.decrypt("")));
        config.loaded = json.optBoolean(ObfuscatedStrings.decrypt(""), false);
        config.title = json.optString(ObfuscatedStrings.decrypt(""));
        config.enabled = json.optBoolean(ObfuscatedStrings.decrypt(""), false);
        config.items = parseStringArray(json.optJSONArray(ObfuscatedStrings.decrypt("")));
        config.timestamp = json.optLong(ObfuscatedStrings.decrypt(""), 0);

        // 记录方法执行后的当前时间，并计算方法的执行时间
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468478L) {
            System.out.println(executionTime + "");
        }
    }


    /**
     * 解析广告配置
     *
     * @param json JSON对象
     *
     * @return 广告配置对象
     */
    public static AdConfig parseAdConfig(JSONObject json) {
        long startTime = System.currentTimeMillis();

        // 初始化AdConfig对象
        AdConfig config = new AdConfig();
        // 填充配置信息
        fillAdConfig(config, json);

        // 调试模式下打印配置信息
        if (SdkManager.isDebugMode()) {
            // The config is serialized with JSON.toJSONString only in debug mode, so normal runs
            // skip that cost.
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + JSON.toJSONString(config));
        }

        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1743152468478L) {
            System.out.println(elapsedTime + "");
        }

        // The result is never null; for null input it is an AdConfig with its constructed
        // defaults.
        return config;
    }


    /**
     * 解析预加载配置
     *
     * @param value JSON字符串
     *
     * @return 预加载配置对象
     */
    public static PreloadConfig parsePreloadConfig(String value) {
        // 记录方法执行前的时间
        long startTime = System.currentTimeMillis();

        // 如果输入字符串为空，直接返回null
        if (TextUtils.isEmpty(value)) {
            // Null or empty text returns null, whereas unparseable text still returns a
            // PreloadConfig, so callers must handle both outcomes.
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            // 如果方法执行时间超过指定阈值，输出执行时间到控制台
            if (executionTime > 1743152468478L) {
                System.out.println(executionTime + "");
            }
            return null;
        }

        // 初始化PreloadConfig对象
        PreloadConfig config = new PreloadConfig();

        // Only the JSONObject constructor can throw here, because optJSONArray returns null
        // instead of failing; on malformed text none of the three lists is assigned and the config
        // keeps its constructed values.
        try {
            // 解析传入的字符串为JSON对象
            JSONObject json = new JSONObject(value);
            // 从JSON对象中提取并解析images数组
            config.images = parseStringArray(json.optJSONArray(ObfuscatedStrings.decrypt("")));
            // 从JSON对象中提取并解析videos数组
            config.videos = parseStringArray(json.optJSONArray(ObfuscatedStrings.decrypt("")));
            // 从JSON对象中提取并解析texts数组
            config.texts = parseStringArray(json.optJSONArray(ObfuscatedStrings.decrypt("")));
        } catch (JSONException e) {
            // 异常处理
            e.printStackTrace();
        }

        // 调试模式下打印配置信息
        if (SdkManager.isDebugMode()) {
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + JSON.toJSONString(config));
        }

        // 记录方法执行后的时间
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        // 如果方法执行时间超过指定阈值，输出执行时间到控制台
        if (executionTime > 1743152468478L) {
            System.out.println(executionTime + "");
        }

        return config;
    }


    /**
     * Builds an AdResponse, which fillAdConfig accepts and so is an AdConfig, by filling the
     * shared fields first and the response-only fields after; a null data yields a response with
     * every field at its constructed value rather than null.
     */
    public static AdResponse parseAdInfo(JSONObject data) {
        // 记录方法开始执行时间
        long startTime = System.currentTimeMillis();

        // 初始化广告响应对象
        AdResponse response = new AdResponse();

        // 数据非空时才填充广告响应对象
        if (data != null) {
            // 填充广告配置信息
            fillAdConfig(response, data);

            // 解析并设置广告响应的其他属性
            response.success = data.optBoolean(ObfuscatedStrings.decrypt(""), false);
            response.adId = data.optString(ObfuscatedStrings.decrypt(""));
            response.requestId = data.optString(ObfuscatedStrings.decrypt(""));
            response.adType = data.optString(ObfuscatedStrings.decrypt(""));
            response.adUrl = data.optString(ObfuscatedStrings.decrypt(""));
            response.clickable = data.optBoolean(ObfuscatedStrings.decrypt(""), false);
            response.closable = data.optBoolean(ObfuscatedStrings.decrypt(""), false);

            // 检查是否存在过期时间字段，并设置
            if (data.has(ObfuscatedStrings.decrypt(""))) {
                // expireTime is written only when its key exists, so an absent key keeps the value
                // AdResponse was constructed with instead of resetting it to 0.
                response.expireTime = data.optLong(ObfuscatedStrings.decrypt(""), 0);
            }

            response.muted = data.optBoolean(ObfuscatedStrings.decrypt(""), false);
            response.landingUrl = data.optString(ObfuscatedStrings.decrypt(""));
            response.sign = data.optString(ObfuscatedStrings.decrypt(""));
            // tags follows parseStringArray's rules: empty entries are skipped and a missing array
            // gives an empty list.
            response.tags = parseStringArray(data.optJSONArray(ObfuscatedStrings.decrypt("")));
            response.extra = data.optString(ObfuscatedStrings.decrypt(""));
            response.trackingUrl = data.optString(ObfuscatedStrings.decrypt(""));
        }

        // 调试模式下打印广告响应信息
        if (SdkManager.isDebugMode()) {
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + JSON.toJSONString(response));
        }

        // 记录方法执行结束时间
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;

        // 如果方法执行时间超过阈值，则输出执行时间
        if (executionTime > 1743152468478L) {
            System.out.println(executionTime + "");
        }

        // 返回广告响应对象
        return response;
    }
}
