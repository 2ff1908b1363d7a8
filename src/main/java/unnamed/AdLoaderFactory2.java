package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器工厂
 *
 *
 * 负责根据请求类型、配置项等信息动态创建合适的广告加载器实现
 */
public class AdLoaderFactory2 {

	/**
	 * 创建广告加载器
	 * 
	 * @param context      Android上下文对象
	 * @param request      广告请求参数
	 * @param configItem   广告配置项信息
	 * @param callback     广告回调接口
	 * @param parentLayout 父布局容器
	 * @param providerName 传给加载器的字符串参数
	 * @return 广告加载器实例，不匹配时返回null
	 */
	public static AdLoader createAdLoader(Context context,
			AdPlatform request,
			PositionConfigBean.PositionConfigItem configItem,
			AdListener callback,
			AdContainer parentLayout,
			String providerName) {

		long nP = System.currentTimeMillis();
		// 获取请求类型
		String requestType = (request != null) ? request.getSourceType() : "";

		// 获取广告类型
		int adType = (configItem != null) ? configItem.getAdType() : -1;

		AdLoader loader = null;
		// 只有请求类型匹配且广告类型为 1 时才创建
		if (requestType.equals(ObfuscatedStrings.decrypt("")) && adType == 1) {
			loader = PlatformCache.newLoader("unnamed.SplashAdSource", context, request, configItem, callback, parentLayout,
					providerName);
		}
		long duration = System.currentTimeMillis() - nP;
		if (duration > 1743152468442L + 5) {
			System.out.println(duration + "");
		}
		return loader;
	}
}
