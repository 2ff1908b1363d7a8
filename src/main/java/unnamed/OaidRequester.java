/*
 * Subclass of MiitHelper whose extra getOaid overload ignores the certificate and calls the
 * one-argument getOaid; OaidCallback adds no methods.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.base.utils.MiitHelper;

/** 另一条取 OAID 的途径，经 {@link MiitHelper} 取得 */
public class OaidRequester extends MiitHelper {

    public OaidRequester(OaidCallback callback) {
        super(callback);
    }

    public void getOaid(Context context, String certificate) {
        getOaid(context);
    }

    public interface OaidCallback extends MiitCallback {
    }
}
