/*
 * Decrypts the values of a JSON config with one fixed private key and either logs the decrypted
 * result or reduces each value to four strings. parseConfigMap reads each top-level key, passes
 * its value through decryptValue and then parseFourFields, and collects the lists by key.
 * saveConfig runs the same decryption only in debug mode and logs the whole object with each value
 * replaced by its decrypted JSON. Every method measures its own wall-clock time and prints it only
 * when it exceeds a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.convert.ConvertR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密配置数据的解密与解析
 */
public class AdConfigParser2 {

	/**
	 * The one key used for all decryption in decryptValue, resolved once when the class loads.
	 */
	private static final String privateKey = ObfuscatedStrings
			.decrypt("");

	/**
	 * 解析参数
	 */
	private static List<String> parseFourFields(String dataStr) {
		long startTime2 = System.currentTimeMillis();
		// The four reads come before any add, so this list is either empty after a parse error or
		// holds exactly four entries. Absent fields become "", and the order is always the same.
		List<String> extractFields = new ArrayList<>();
		try {
			JSONObject jsonObj = new JSONObject(dataStr);
			String st3 = jsonObj.optString(ObfuscatedStrings
					.decrypt(""), "");
			String cs3 = jsonObj.optString(ObfuscatedStrings
					.decrypt(""), "");
			String l1 = jsonObj.optString(ObfuscatedStrings
					.decrypt(""), "");
			String l3 = jsonObj.optString(ObfuscatedStrings
					.decrypt(""), "");
			extractFields.add(st3);
			extractFields.add(cs3);
			extractFields.add(l1);
			extractFields.add(l3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468363L) {
			System.out.println(totalTime2 + "");
		}
		return extractFields;
	}

	/**
	 * 调试模式下解密并打印配置信息
	 *
	 * @param content 配置信息
	 */
	public static void saveConfig(String content) {
		long startTime2 = System.currentTimeMillis();
		// Outside debug mode nothing is decrypted or logged.
		if (!SdkManager.isDebugMode()) {
			long endTime2 = System.currentTimeMillis();
			long totalTime2 = endTime2 - startTime2;
			if (totalTime2 > 1743152468363L) {
				System.out.println(totalTime2 + "");
			}
			return;
		}
		if (TextUtils.isEmpty(content)) {
			Logger.warn(null, ObfuscatedStrings
					.decrypt(""));
			long endTime2 = System.currentTimeMillis();
			long totalTime2 = endTime2 - startTime2;
			if (totalTime2 > 1743152468363L) {
				System.out.println(totalTime2 + "");
			}
			return;
		}
		JSONObject parseObj;
		try {
			//对参数进行解密
			parseObj = new JSONObject(content);
			Iterator<String> keys = parseObj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				String value = parseObj.optString(key);
				// Empty values are left in place undecrypted.
				if (TextUtils.isEmpty(value)) continue;
				String parse = decryptValue(value);
				// The decrypted text must itself be a JSON object. Otherwise the catch below
				// discards every value already replaced.
				JSONObject _value = new JSONObject(parse);
				// Overwrites an existing key, so the set of keys being iterated keeps the same
				// members.
				parseObj.put(key, _value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// On any parse failure, the log shows "{}" rather than a partly decrypted object.
			parseObj = new JSONObject();
		}
		String stamp = parseObj.toString();
		Logger.debug(null,
				ObfuscatedStrings.decrypt("") + stamp);
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468363L) {
			System.out.println(totalTime2 + "");
		}
	}

	public static String decryptValue(String value) {
		long startTime2 = System.currentTimeMillis();
		// Callers treat an empty result as "nothing to parse".
		String results = ConvertR.decryptByPrivate(value, privateKey);
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468363L) {
			System.out.println(totalTime2 + "");
		}
		return results;
	}

	/**
	 * 解析配置结果
	 *
	 * @param configStr 配置结果
	 * @return 每个 key 对应其值解密后解析出的字段列表
	 */
	public static Map<String, List<String>> parseConfigMap(String configStr) {
		long startTime2 = System.currentTimeMillis();
		final Map<String, List<String>> adConfig = new HashMap<>();
		if (TextUtils.isEmpty(configStr)) {
			long endTime2 = System.currentTimeMillis();
			long totalTime2 = endTime2 - startTime2;
			if (totalTime2 > 1743152468363L) {
				System.out.println(totalTime2 + "");
			}
			return adConfig;
		}

		try {
			JSONObject j3 = new JSONObject(configStr);
			Iterator<String> keys = j3.keys();
			while (keys.hasNext()) {
				String adType = keys.next();
				String value = j3.optString(adType);
				// Every top-level key gets an entry, even when its value is empty or decrypts to
				// nothing. A value that is absent or blank therefore maps to an empty list rather
				// than being skipped.
				List<String> fields = new ArrayList<>();
				if (TextUtils.isEmpty(value)) {
					adConfig.put(adType, fields);
					continue;
				}
				String config = decryptValue(value);
				if (!TextUtils.isEmpty(config)) {
					// parseFourFields catches its own JSON errors, so a bad payload yields an
					// empty list for that key only. For example, {"a":"<cipher>","b":""} becomes a
					// map to four strings and b to [].
					List<String> eachAdConfig = parseFourFields(config);
					fields.addAll(eachAdConfig);
				}
				adConfig.put(adType, fields);
			}
		} catch (JSONException e) {
			// Reached mainly when configStr itself is not a JSON object, in which case an empty
			// map is returned.
			e.printStackTrace();
		}
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468363L) {
			System.out.println(totalTime2 + "");
		}
		return adConfig;
	}
}
