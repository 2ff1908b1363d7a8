/*
 * One link of a chain that judges, per URL, whether an API reply counts as success.
 */
package unnamed;

import org.json.JSONObject;

/** 判断接口的回包是否算成功，判断不了时交给下一个 */
public interface ResponseHandler {
    boolean check(String url, JSONObject data);
}
