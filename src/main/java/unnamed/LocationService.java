/*
 * Contract for the current city, an async location permission check, the app's version code and
 * channel id, and setup with the Application.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/** 定位服务：当前城市、定位授权、应用版本与渠道 */
public interface LocationService {
    String getCurrentCity();

    void checkAuth(Context context, BidCallback<Boolean> callback);

    int getVersionCode(Context context);

    int getChannelId(Context context);

    void init(Application application);
}
