/*
 * Sends each URL through a chain of four handlers that is built once when the class loads, in the
 * order DefaultPolicyHandler, FirstPolicyHandler, WebLaunchHandler, ActivityRouteHandler, and
 * returns the chain's boolean result.
 */
package unnamed;

import android.content.Context;

/**
 * 使用责任链处理URL的工具类
 */
public class PolicyChecker {  
    /**
     * Shared by every call and set only in the static block, so every URL sees the handler order
     * fixed there.
     */
    private static AbstractUrlHandler handlerChain; // 责任链的头结点
  
    // 初始化责任链
    static {  
        handlerChain = new DefaultPolicyHandler(); // 创建默认处理器作为链头  
        AbstractUrlHandler policyHandler = new FirstPolicyHandler(); // 创建策略处理器  
        handlerChain.setNext(policyHandler); // 设置策略处理器为下一个处理器  
        AbstractUrlHandler browserHandler = new WebLaunchHandler(); // 创建浏览器处理器  
        policyHandler.setNext(browserHandler); // 设置浏览器处理器为下一个处理器  
        browserHandler.setNext(new ActivityRouteHandler()); // 设置活动路由处理器为链尾  
    }  
  
    /**
     * 交给责任链处理URL
     * @param context 上下文
     * @param url 要处理的URL
     * @return 责任链的处理结果
     */
    public static boolean isAllowed(Context context, String url) {
        long startTime = System.currentTimeMillis();
        boolean result = handlerChain.handle(context, url);
        long endTime = System.currentTimeMillis();
        long timeConsumed = endTime - startTime;
        // The elapsed time is printed only when it exceeds this fixed threshold, and the result is
        // returned either way.
        if (timeConsumed > 1743152468453L){
            System.out.println(timeConsumed + "ms)");
        }
        return result;
    }
}
