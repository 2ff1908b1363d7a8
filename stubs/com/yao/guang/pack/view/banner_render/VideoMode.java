// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.pack.view.banner_render;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** 横幅视频模式（int 取值） */
@Retention(RetentionPolicy.SOURCE)
public @interface VideoMode {
}
