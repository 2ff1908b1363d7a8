/*
 * Wraps a Context so that one system-service name, matched against a decoded constant, is fetched
 * from the application context while all other names go to the base context; createWrapper runs
 * ServiceHelper.prepare first unless targetSdk is -2.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public class ServiceContextWrapper extends ContextWrapper {

    public ServiceContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper createWrapper(Context base, int targetSdk, int instrument) {
        if (targetSdk != -2) {
            ServiceHelper.prepare(base, targetSdk, instrument);
        }

        return new ServiceContextWrapper(base);
    }

    @Override
    public Object getSystemService(String name) {
        return !(StringDecoder.decrypt("TERXXF0=")).equals(name)
                ? super.getSystemService(name) : this.getApplicationContext().getSystemService(name);
    }
}
