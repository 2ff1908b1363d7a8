/*
 * Two getters that take a Context and return cell identifiers as ints.
 */
package unnamed;

import android.content.Context;

/** 基站信息：小区号与位置区号，取不到时为 -1 */
public interface AppInfoProvider {
    int getCellId(Context context);

    int getLacId(Context context);
}
