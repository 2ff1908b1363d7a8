/*
 * Serializable content item whose getExecVipFeatures returns -1 unless an implementer overrides
 * it; -1 is neither of the two unlock modes.
 */
package unnamed;

import java.io.Serializable;

/**
 * 解锁参数、制作结果页里的内容：功能素材（{@link com.brimelor.base.bean.BaseBean}）或我的作品
 */
public interface ContentItem extends Serializable {

    /** 解锁方式：0 广告解锁，1 会员解锁；我的作品不需解锁 */
    default int getExecVipFeatures() {
        return -1;
    }
}
