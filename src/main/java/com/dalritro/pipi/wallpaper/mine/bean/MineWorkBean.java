/*
 * One of the user's works with its id, material id and work url, all strings exposed through
 * getters only; it also implements ContentItem.
 */
package com.dalritro.pipi.wallpaper.mine.bean;

import androidx.annotation.Keep;

import unnamed.ContentItem;

/**
 * 我的作品：作品编号、所用素材、作品地址
 */
@Keep
public class MineWorkBean implements ContentItem {
    private String id;
    private String materialId;
    private String worksUrl;

    public String getId() {
        return id;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getWorksUrl() {
        return worksUrl;
    }
}
