package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * 按 id 取 MMKV 存储
 */
public final class MmkvProvider {
    private MmkvProvider() {
    }

    public static MMKV getMmkv(String id) {
        return MMKV.mmkvWithID(id);
    }
}
