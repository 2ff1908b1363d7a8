/*
 * Each getter makes its own location query, so the cell id and the area code can come from
 * different readings.
 */
package unnamed;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

/** {@link AppInfoProvider} 的实现：读电话服务的 GSM 基站位置（没有权限或不是 GSM 时为 -1） */
public class AppInfoProviderImpl implements AppInfoProvider {

    @Override
    public int getCellId(Context context) {
        GsmCellLocation location = location(context);
        return location != null ? location.getCid() : -1;
    }

    @Override
    public int getLacId(Context context) {
        GsmCellLocation location = location(context);
        return location != null ? location.getLac() : -1;
    }

    @SuppressWarnings("MissingPermission")
    private static GsmCellLocation location(Context context) {
        // Catching SecurityException turns a missing permission into null, and with it -1 from the
        // getters.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            CellLocation location = manager != null ? manager.getCellLocation() : null;
            // A non-GSM location, or none at all, yields null.
            return location instanceof GsmCellLocation ? (GsmCellLocation) location : null;
        } catch (SecurityException e) {
            return null;
        }
    }
}
