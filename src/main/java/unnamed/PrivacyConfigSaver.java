/*
 * Finds the bundled privacy entry whose categoryIn matches the given category and writes a
 * formatted string, built from its categoryOut and content, into an MMKV store. The asset read,
 * the parse and the write run on TaskExecutor, so the caller does not wait for them. Nothing is
 * scheduled when the policy is rejected or the category is empty.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.yao.guang.pack.bean.PrivacyConfigBean;

import java.util.List;

public class PrivacyConfigSaver {

    public static void savePrivacyConfig(String currentCategory) {
        long j = System.currentTimeMillis();
        // Early exit with no background task when the policy has been rejected or the category is
        // null or empty.
        if (PrivacyPolicyManager.getInstance().isPolicyRejected() || TextUtils.isEmpty(currentCategory)) {
            j = System.currentTimeMillis() - j;
            if (j > 1743152468542L) {
                System.out.println(j + "");
            }
            return;
        }

        TaskExecutor.execute(() -> {
            long j1 = System.currentTimeMillis();
            String json = ResourceUtils.readAssets2String(StringDecoder.decrypt(""));
            try {
                // If the asset read returns null, nothing is parsed or stored.
                if (json != null) {
                    List<PrivacyConfigBean> list = JSON.parseArray(json, PrivacyConfigBean.class);
                    for (PrivacyConfigBean item : list) {
                        // Null items are skipped. Only the first item whose categoryIn equals the
                        // category is written, because of the break below.
                        if (item != null && currentCategory.equals(item.categoryIn)) {
                            String data = String.format(StringDecoder.decrypt(""),
                                    item.categoryOut, item.content);
                            MmkvProvider.getMmkv(StringDecoder.decrypt(""))
                                    .encode(StringDecoder.decrypt(""), data);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse, format or storage error is printed and swallowed; nothing is written
                // for that call.
                e.printStackTrace();
            }
            j1 = System.currentTimeMillis() - j1;
            if (j1 > 1743152468542L) {
                System.out.println(j1 + "");
            }
        });
        j = System.currentTimeMillis() - j;
        if (j > 1743152468542L) {
            System.out.println(j + "");
        }
    }
}
