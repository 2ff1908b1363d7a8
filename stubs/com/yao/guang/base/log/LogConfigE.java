// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.base.log;

/** 日志配置项 */
public class LogConfigE {
}
