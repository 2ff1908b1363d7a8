// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.pack.bean;

/** 隐私协议的分类配置（fastjson 解析） */
public class PrivacyConfigBean {
    public String categoryIn;
    public String categoryOut;
    public String content;
}
