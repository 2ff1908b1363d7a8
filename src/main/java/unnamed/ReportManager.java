/*
 * Turns ad lifecycle calls into analytics events sent through EventManager, from one process-wide
 * instance. Each public report method fixes an integer flag and passes it with its arguments to
 * buildEvent, either through recordEvent with no user map or directly with a caller's map.
 * buildEvent assembles a JSONObject of order id, position, flag, parameter, price, extra entries,
 * a user object with the current city, and positive cell and LAC ids. report then picks the event
 * name from the flag, lifts a nested object's entries to the top level and tracks the event.
 * sendRequest skips this path and goes to RequestSender.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上报入口
 * 使用 EventManager 上报事件
 */
public class ReportManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ReportManager instance;
    private Context context;
    private RequestSender sender;

    /**
     * Keeps the application context and gives it to RequestSender, so the singleton does not hold
     * on to the caller's context.
     */
    private ReportManager(Context context) {
        this.context = context.getApplicationContext();
        sender = new RequestSender(context.getApplicationContext());
    }

    /**
     * Only the first call's context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static ReportManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager(context);
                }
            }
        }
        return instance;
    }

    private void report(@NonNull JSONObject json, int flag) {
        String eventName = "";
        // Flags 0, 1, 3, 4, 5 and 6 each map to a decoded name; any other flag, such as 2, keeps
        // the initial empty string.
        switch (flag) {
            case 0:
                eventName = StringDecoder.decode("");
                break;
            case 1:
                eventName = StringDecoder.decode("");
                break;
            case 3:
                eventName = StringDecoder.decode("");
                break;
            case 4:
                eventName = StringDecoder.decode("");
                break;
            case 5:
                eventName = StringDecoder.decode("");
                break;
            case 6:
                eventName = StringDecoder.decode("");
                break;
        }
        // An empty name, however it was produced, drops the event without tracking it.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // The nested object is removed and its entries are copied onto the top level, overwriting
        // same-named fields; for example {a:1, nested:{b:2}} becomes {a:1, b:2}.
        JSONObject extJson = json.optJSONObject(StringDecoder.decode(""));
        if (extJson != null) {
            json.remove(StringDecoder.decode(""));
            try {
                Iterator<String> keys = extJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    json.put(key, extJson.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        EventManager.getInstance().track(context, eventName, json);
    }

    private void buildEvent(String orderId, String stubPos, String param, int price, int flag, AdStatInfo adRequest, Map<String, Object> ext, Map<String, Object> user) {
        JSONObject json = new JSONObject();
        int order = -1;
        // A null or non-numeric id such as "abc" leaves order at -1, while "42" gives 42.
        try {
            order = Integer.parseInt(orderId);
        } catch (Exception e) {
        }
        try {
            json.put(StringDecoder.decode(""), order);
            json.put(StringDecoder.decode(""), stubPos);
            json.put(StringDecoder.decode(""), flag);
            json.put(StringDecoder.decode(""), param);
            // Price is sent as a string: 150 gives "150", while 0 or a negative value gives an
            // empty string.
            json.put(StringDecoder.decode(""), String.valueOf(price > 0 ? String.valueOf(price) : ""));
            json.put(StringDecoder.decode(""),
                    StringDecoder.decode(TextUtils.equals(stubPos, StringDecoder.decode("")) ? "" : ""));

            // Ext entries are written after the fixed fields, so an ext key equal to one of them
            // replaces that field's value.
            if (ext != null) {
                for (Map.Entry<String, Object> entry : ext.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }

            // A null user map is replaced with a new one; a map supplied by the caller is changed
            // in place by the city entry below.
            if (user == null) {
                user = new HashMap<>();
            }

            // 添加当前城市
            UserInfo user1 = ServiceLocator.getService(UserService.class).getUserInfo();
            // The city is null when UserService returns no UserInfo.
            String cityCode = user1 != null ? user1.getCurrentCity() : null;
            user.put(StringDecoder.decode(""), cityCode);
            JSONObject userJson = new JSONObject(user);
            json.put(StringDecoder.decode(""), userJson);

            AppInfoProvider service = ServiceLocator.getService(AppInfoProvider.class);
            int cid = service.getCellId(context);
            // Cell and LAC ids are included only when positive; a return of 0 or below leaves the
            // field out.
            if (cid > 0) {
                json.put(StringDecoder.decode(""), cid);
            }

            int lac = service.getLacId(context);
            if (lac > 0) {
                json.put(StringDecoder.decode(""), lac);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        report(json, flag);
    }

    /**
     * Shared path for the report methods that carry no user map.
     */
    private void recordEvent(String orderId, String stubPos, String param, int price, int flag, AdStatInfo adRequest, Map<String, Object> ext) {
        buildEvent(orderId, stubPos, param, price, flag, adRequest, ext, null);
    }

    /**
     * 上报并附带自定义的 user 参数
     */
    public void reportWithExtras(AdStatInfo adRequest, String stubPos, String param, int price, Map<String, Object> ext, Map<String, Object> user) {
        buildEvent(adRequest.getId(), stubPos, param, price, 6, adRequest, ext, user);
    }

    public void reportSession(String orderId, String stubPos, String param, int price, Map<String, Object> ext) {
        recordEvent(orderId, stubPos, param, price, 2, null, ext);
    }

    /**
     * Forwards the five values to RequestSender; the two callbacks only log success or the error
     * message.
     */
    public void sendRequest(int logType, String gdtAppId, String gdtPosId, String first, String second) {
        sender.send(logType, gdtAppId, gdtPosId, first, second, response -> {
            Logger.info(null, StringDecoder.decode(""));
        }, error -> {
            Logger.error(null, StringDecoder.decode("") + error.getMessage());
        });
    }

    public void reportAction(String orderId, String stubPos, String param, int price, Map<String, Object> ext) {
        recordEvent(orderId, stubPos, param, price, 4, null, ext);
    }

    public void reportView(AdStatInfo adRequest, String stubPos, String param, int price, Map<String, Object> ext) {
        recordEvent(adRequest.getId(), stubPos, param, price, 0, adRequest, ext);
    }

    public void reportClick(AdStatInfo adRequest, String stubPos, String param, int price, Map<String, Object> ext) {
        recordEvent(adRequest.getId(), stubPos, param, price, 1, adRequest, ext);
    }

    public void reportExpose(String orderId, String stubPos, String param, int price, Map<String, Object> ext) {
        recordEvent(orderId, stubPos, param, price, 3, null, ext);
    }

    public void reportError(String orderId, String errMsg, int errCode, Map<String, Object> ext) {
        // Reuses the event fields: errMsg goes in as param and errCode as price, so an errCode of
        // 0 or below is sent as an empty price.
        recordEvent(orderId, StringDecoder.decode(""), errMsg, errCode, 5, null, ext);
    }

    public void reportViewWithExtras(AdStatInfo adRequest, String stubPos, String param, int price, Map<String, Object> ext, Map<String, Object> user) {
        buildEvent(adRequest.getId(), stubPos, param, price, 0, adRequest, ext, user);
    }

    public void reportClickWithExtras(AdStatInfo adRequest, String stubPos, String param, int price, Map<String, Object> ext, Map<String, Object> user) {
        buildEvent(adRequest.getId(), stubPos, param, price, 1, adRequest, ext, user);
    }

}
