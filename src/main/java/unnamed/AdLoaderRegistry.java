package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告加载器注册中心
 *
 *
 * 负责管理和缓存广告加载器（AdLoader），支持广告的加载、注册、获取、移除、查找等操作。
 * 该类维护一个广告加载器缓存，根据广告位ID（posId）和其他参数管理广告加载器的创建和获取。
 */
public final class AdLoaderRegistry extends AdCache implements FileLoaderStore {

	/**
	 * 默认构造函数，在日志标识后追加后缀
	 */
	public AdLoaderRegistry() {
		tag = tag + ObfuscatedStrings.decrypt("");
	}

	/**
	 * 加载AD广告，根据广告位ID加载广告
	 * @param posId 广告位ID
	 * @param adData 广告数据
	 * @param preLoad 是否预加载
	 * @return AdLoader 对象
	 */
	@Override
	public AdLoader createLoader(String posId, String adData, int preLoad) {
		long nP=System.currentTimeMillis();// 记录开始时间
		AdLoader adLoader = findLoader(ObfuscatedStrings.decrypt("") + posId, adData, preLoad);// 调用obtainLoader方法，传入处理后的posId
		long duration2 = System.currentTimeMillis() - nP;
		if (duration2 > 1743152468399L + 9) {
			System.out.println(duration2 + "");
		}
		return adLoader;
	}


	/**
	 * 获取指定 posId 对应的广告加载器列表，并返回其信息
	 *
	 * @param posId 广告位ID
	 * @return 加载器列表的信息字符串
	 */
	@Override
	public String dumpLoaders(String posId) {
		long nP=System.currentTimeMillis();// 记录开始时间
		// 拼接上一个常量到 posId 前面，作为缓存的 key
		String key = ObfuscatedStrings.decrypt("") + posId;
		StringBuilder response = new StringBuilder(ObfuscatedStrings.decrypt(""));
		// 从缓存中获取与 key 对应的加载器集合
		ConcurrentSkipListSet<AdLoaderEntry> loaderSet = cache.get(key);
		if (loaderSet != null) {
			// 如果加载器集合不为空，遍历集合并构建返回信息
			response.append(ObfuscatedStrings.decrypt(""))
					.append(key)
					.append(ObfuscatedStrings.decrypt(""));

			for (AdLoaderEntry adLoaderEntry : loaderSet) {
				AdLoader loader = adLoaderEntry.loader;
				response.append(loader.getAdId())
						.append(ObfuscatedStrings.decrypt(""));

			}
		}
		long duration2 = System.currentTimeMillis() - nP;
		if (duration2 > 1743152468399L + 9) {
			System.out.println(duration2 + "");
		}
		return response.toString();
	}

	/**
	 * 处理广告缓存数量变化的事件
	 *
	 * @param cacheCount 当前缓存的数量
	 */
	@Override
	public void onCountChanged(int cacheCount) {
		long nP=System.currentTimeMillis();// 记录开始时间
		// 打印缓存数量变化的日志
		Logger.log(tag, ObfuscatedStrings.decrypt(""));

		// 请求最新的广告池配置
		BottomAdPoolManager.getInstance().requestPoolConfig();
		long duration2 = System.currentTimeMillis() - nP;
		if (duration2 > 1743152468399L + 9) {
			System.out.println(duration2 + "");
		}
	}




	/**
	 * 向指定 posId 的缓存中添加广告加载器
	 * @param posId 广告位ID
	 * @param adLoader 广告加载器
	 */
	@Override
	public void putLoader(String posId, AdLoader adLoader) {
		long nP=System.currentTimeMillis();// 记录开始时间
		// 调用addLoader方法，将广告加载器添加到缓存中
		addLoader(ObfuscatedStrings.decrypt("") + posId, adLoader);
		long duration2 = System.currentTimeMillis() - nP;
		if (duration2 > 1743152468399L + 9) {
			System.out.println(duration2 + "");
		}
	}


	/**
	 * 固定返回 false
	 * @return false
	 */
	@Override
	public boolean isDebugEnabled() {
		long nP=System.currentTimeMillis();// 记录开始时间
		long duration2 = System.currentTimeMillis() - nP;
		if (duration2 > 1743152468399L + 9) {
			System.out.println(duration2 + "");
		}
		return false;
	}

	/**
	 获取指定 posId 的广告加载器集合
	 @param posId 广告位ID
	 @param requireSuccess 是否要求加载成功
	 @return 广告加载器集合
	 */
	@Override
	public Set<AdLoaderEntry> getLoaders(String posId, boolean requireSuccess) {
		long nP=System.currentTimeMillis();// 记录开始时间
		// 调用findLoaders方法，根据posId和requireSuccess设置查找广告加载器集合

		Set<AdLoaderEntry> findResult = fetchEntries(ObfuscatedStrings.decrypt("") + posId, requireSuccess);
		long duration2 = System.currentTimeMillis() - nP;
		if (duration2 > 1743152468399L + 9) {
			System.out.println(duration2 + "");
		}
		return findResult;
	}


	/**
	 检查指定 posId 是否有广告加载器
	 @param posId 广告位ID
	 @param flag 是否要求加载成功
	 @return 是否有广告加载器
	 */
	@Override
	public boolean hasLoader(String posId, boolean flag) {
		long nP=System.currentTimeMillis();// 记录开始时间
		// 调用hasEntries方法，根据posId和flag检查指定加载器是否存在
		boolean hasLoaderStatus = hasLoaderFor(ObfuscatedStrings.decrypt("") + posId, flag);
		long duration2 = System.currentTimeMillis() - nP;
		if (duration2 > 1743152468399L + 9) {
			System.out.println(duration2 + "");
		}
		return hasLoaderStatus;

	}


	/**
	 获取指定 posId 的广告加载器
	 @param posId 广告位ID
	 @return 广告加载器
	 */
	@Override
	public AdLoader findLoader(String posId) {
		long nP=System.currentTimeMillis();// 记录开始时间
		// 调用loadAdWithFallback方法，传入posId，获取对应的广告加载器
		AdLoader adLoader = loadAdWithFallback(posId, null, false);
		long duration2 = System.currentTimeMillis() - nP;
		if (duration2 > 1743152468398L + 9) {
			System.out.println(duration2 + "");
		}
		return adLoader;
	}


	/**
	 获取指定 posId 的广告加载器集合
	 @param takeAll 广告位ID
	 @return 广告加载器集合
	 */
	@Override
	public Set<AdLoaderEntry> getLoaderSet(String takeAll) {
		long nP=System.currentTimeMillis();// 记录开始时间
		// 调用getEntries方法，传入处理后的posId，获取对应的广告加载器集合
		Set<AdLoaderEntry> loaders = fetchEntries(ObfuscatedStrings.decrypt("") + takeAll);
		long duration2 = System.currentTimeMillis() - nP;
		if (duration2 > 1743152468399L + 9) {
			System.out.println(duration2 + "");
		}
		return loaders;
	}


	/**
	 获取指定 posId 的广告加载器数量
	 @param posId 广告位ID
	 @param flag 是否要求加载成功
	 @return 广告加载器数量
	 */
	@Override
	public int countLoaders(String posId,boolean flag) {
		long nP=System.currentTimeMillis();// 记录开始时间
		// 调用countEntries方法，根据posId和flag来获取指定广告加载器的数量
		int loaderCount = countEntries(ObfuscatedStrings.decrypt("") + posId, flag);
		long duration2 = System.currentTimeMillis() - nP;
		if (duration2 > 1743152468399L + 9) {
			System.out.println(duration2 + "");
		}
		return loaderCount;

	}


	/**
	 移除指定 posId 的广告加载器
	 @param key 广告位ID
	 */
	@Override
	public void removeLoaders(String key) {
		long nP=System.currentTimeMillis();// 记录开始时间
		// 调用clearEntries方法，传入posId，清除对应的广告加载器
		clearEntries(ObfuscatedStrings.decrypt("") + key);
		long duration2 = System.currentTimeMillis() - nP;
		if (duration2 > 1743152468399L + 9) {
			System.out.println(duration2 + "");
		}
	}

	/**
	 将指定 posId 的广告加载器从 LoaderStore 中获取并添加到缓存中
	 @param posId 广告位ID
	 @param producer 广告加载器工厂
	 */
	@Override
	public void addLoadersFrom(String posId, LoaderStore producer) {
		long nP=System.currentTimeMillis();// 记录开始时间
		// 调用putEntries方法，传入posId和通过producer创建的广告加载器集合
		storeEntries(ObfuscatedStrings.decrypt("") + posId, producer.getLoaderSet(posId));
		long duration2 = System.currentTimeMillis() - nP;
		if (duration2 > 1743152468399L + 9) {
			System.out.println(duration2 + "");
		}
	}


	/**
	 * 将指定的广告加载器注册到缓存中
	 * @param posId 广告位ID
	 * @param adLoader 广告加载器
	 */
	@Override
	public void attachLoader(String posId, AdLoader adLoader) {
		long nP=System.currentTimeMillis();// 记录开始时间
		adLoader.prepareForCache();
		// 调用putLoader方法，将广告加载器添加到缓存中
		addLoader(ObfuscatedStrings.decrypt("") + posId, adLoader);
		long duration2 = System.currentTimeMillis() - nP;
		if (duration2 > 1743152468399L + 9) {
			System.out.println(duration2 + "");
		}
	}


	/**
	 获取所有广告加载器的集合
	 @return 包含所有广告加载器集合的集合
	 */
	@Override
	public Collection<? extends SortedSet<AdLoaderEntry>> getAllLoaderSets() {
		long nP=System.currentTimeMillis();// 记录开始时间
		// 调用valuesView方法，获取所有广告加载器集合的集合
		Collection<? extends SortedSet<AdLoaderEntry>> allLoaderEntries = valuesView();
		long duration2 = System.currentTimeMillis() - nP;
		if (duration2 > 1743152468399L + 9) {
			System.out.println(duration2 + "");
		}
		return allLoaderEntries;
	}


	/**
	 * 加载指定posId的广告
	 * @param posId 广告位ID
	 * @return 广告加载器，未找到返回null
	 */
	@Override
	public AdLoader loadAd(String posId) {
		long nP=System.currentTimeMillis();// 记录开始时间
		// 调用takeLoader方法，根据构建的AdRequestBuilder对象请求广告加载器
		AdLoader takeAdLoader = takeLoader(LoaderQuery.Builder.forPosition(ObfuscatedStrings.decrypt("") + posId)
				.setCacheOnly(false)
				.build()
		);
		long duration2 = System.currentTimeMillis() - nP;
		if (duration2 > 1743152468399L + 9) {
			System.out.println(duration2 + "");
		}
		return takeAdLoader;
	}



	/**
	 * 加载指定posId的广告
	 * @param posId 广告位ID
	 * @param 在位loader 可为空的广告加载器
	 * @param 排除在位 传给请求构建器的标志
	 * @return 广告加载器，未找到返回null
	 */
	@Override
	public AdLoader loadAdWithFallback(String posId, @Nullable AdLoader 在位loader, boolean 排除在位) {
		long nP=System.currentTimeMillis();// 记录开始时间
		// 调用takeLoader方法，根据构建的AdRequestBuilder对象请求广告加载器
		AdLoader loader = takeLoader(LoaderQuery.Builder.forPosition(ObfuscatedStrings.decrypt("") + posId)
				.setCacheOnly(true)
				.setLoader(在位loader)
				.setFallback(排除在位)
				.build()
		);
		long duration2 = System.currentTimeMillis() - nP;
		if (duration2 > 1743152468399L + 9) {
			System.out.println(duration2 + "");
		}
		return loader;
	}


	/**
	 * 加载指定posId的广告
	 * @param posId 广告位ID
	 * @param 在位loader 可为空的广告加载器
	 * @param 排除在位 传给请求构建器的标志
	 *  @return 广告加载器数组
	 */
	@Override
	public AdLoader[] loadAds(String posId, @Nullable AdLoader 在位loader, boolean 排除在位) {
		long nP=System.currentTimeMillis();// 记录开始时间
		// 调用fetchLoaders方法，根据构建的AdRequestBuilder对象获取广告加载器数组
		AdLoader[] loaders = fetchLoaders(LoaderQuery.Builder.forPosition(ObfuscatedStrings.decrypt("") + posId)
				.setCacheOnly(true)
				.setLoader(在位loader)
				.setFallback(排除在位)
				.setMultiple(true)
				.build()
		);
		long duration2 = System.currentTimeMillis() - nP;
		if (duration2 > 1743152468399L + 8) {
			System.out.println(duration2 + "");
		}
		return loaders;
	}

	@Override
	public void registerLoader(String posId, AdLoader adLoader) {
		long nP=System.currentTimeMillis();// 记录开始时间
		// 调用attachLoader方法，将广告加载器注册到缓存中
		attachLoader(posId, adLoader);
		long duration2 = System.currentTimeMillis() - nP;
		if (duration2 > 1743152468399L + 9) {
			System.out.println(duration2 + "");
		}
	}

	public AdLoaderRegistry(String s) {
		super(s);
	}

}
