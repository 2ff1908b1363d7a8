/*
 * Implements LocationService with minimal answers. The current city comes from the logged-in
 * user's profile through AccountService. The auth check always fails, and the version code and
 * channel id are always -1. init only forwards to BaseBillingService.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.yao.guang.base.beans.UserInfo;

public class LocationServiceImpl extends BaseBillingService implements LocationService {

    @Override
    public String getCurrentCity() {
        final long startTime = System.currentTimeMillis();
        // When AccountService has no UserInfo the method returns null, so callers must handle a
        // missing city.
        UserInfo userInfo = ServiceLocator.getService(AccountService.class).getUserInfo();
        if (userInfo != null) {
            String currentCity = userInfo.getCurrentCity();
            final long stepTime = System.currentTimeMillis() - startTime;
            if (stepTime > 1743152468516L) {
                System.out.println(stepTime + "");
            }
            return currentCity;
        }

        final long stepTime = System.currentTimeMillis() - startTime;
        if (stepTime > 1743152468516L) {
            System.out.println(stepTime + "");
        }
        return null;
    }

    @Override
    public void checkAuth(Context context, BidCallback<Boolean> callback) {
        final long startTime = System.currentTimeMillis();
        // Every call reports failure with a fixed message and never succeeds. A null callback
        // makes the call do nothing.
        if (callback != null) {
            callback.onFail(ObfuscatedStrings.decrypt(""));
        }
        final long stepTime = System.currentTimeMillis() - startTime;
        if (stepTime > 1743152468516L) {
            System.out.println(stepTime + "");
        }
    }

    @Override
    public int getVersionCode(Context context) {
        final long startTime = System.currentTimeMillis();

        final long stepTime = System.currentTimeMillis() - startTime;
        if (stepTime > 1743152468516L) {
            System.out.println(stepTime + "");
        }
        // Always -1; the context argument is ignored.
        return -1;
    }

    @Override
    public int getChannelId(Context context) {
        final long startTime = System.currentTimeMillis();

        final long stepTime = System.currentTimeMillis() - startTime;
        if (stepTime > 1743152468516L) {
            System.out.println(stepTime + "");
        }
        // Always -1 as well, with no lookup made.
        return -1;
    }

    @Override
    public void init(Application application) {
        final long startTime = System.currentTimeMillis();
        // Only the base class setup runs; this class adds none of its own.
        super.init(application);
        final long stepTime = System.currentTimeMillis() - startTime;
        if (stepTime > 1743152468516L) {
            System.out.println(stepTime + "");
        }
    }
}
