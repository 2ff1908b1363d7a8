package com.brimelor.base.message

/**
 * 关闭选图页消息
 */
class CloseImgSelectMessage
