package com.norrotec.cache;

import java.util.Collection;

import org.springframework.beans.factory.DisposableBean;

/**
 * <p>Cache、CacheManager通用接口</p>
 *
 */
public interface CacheManager extends DisposableBean {
	
	/**
	 * @param name Cache名称
	 * @return Cache
	 */
	Cache getCache(String name);
	
	/**
	 * @return 返回Cache名字集合
	 */
	Collection<String> getCacheNames();
	
}
