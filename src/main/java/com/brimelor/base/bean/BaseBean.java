/*
 * Abstract base for unlockable content items. Subclasses supply an id and a numeric feature flag,
 * and unlockType turns that flag into how the item is unlocked.
 */
package com.brimelor.base.bean;

import com.brimelor.wallpaper.base.bean.AuthorBean;

import unnamed.ContentItem;

/**
 * 可解锁的功能素材：编号、解锁方式（0 广告解锁，1 会员解锁）、名称
 */
public abstract class BaseBean implements ContentItem {

    public abstract String getExecId();

    public abstract int getExecVipFeatures();

    public String getExtName() {
        return "";
    }

    /** 作者信息，没有时为 null */
    public AuthorBean getExecAuthorPhoto() {
        return null;
    }

    /**
     * Flag 0 maps to AD and 1 maps to VIP. Any other value, such as 2 or -1, falls through to
     * FREE.
     */
    public UnlockType unlockType() {
        switch (getExecVipFeatures()) {
            case 0:
                return UnlockType.AD;
            case 1:
                return UnlockType.VIP;
            default:
                return UnlockType.FREE;
        }
    }

    /** 解锁方式 */
    public enum UnlockType {
        AD, VIP, FREE;

        public String getDes() {
            // Lower-cased enum name, so the values are "ad", "vip" or "free".
            return name().toLowerCase();
        }
    }
}
