package com.norrotec.cache;

import java.util.Collection;
import java.util.Map;

/**
 * get and getBulk cast to the caller's type unchecked, so a wrong type fails only where the value
 * is used.
 */
public interface Cache {
	
	/**
	 * 从缓存中取得指定key的值
	 * @param key
	 * @return T
	 */
	<T> T get(String key);
	
	/**
	 * 缓存中添加指定key的值
	 * @param key
	 * @param value
	 */
	void put(String key, Object value);
	
	/**
	 * 缓存中添加指定key的值，并且设置过期时间，单位：秒
	 * @param key
	 * @param value
	 * @param ttl
	 */
	void put(String key, Object value, int ttl);
	
	/**
	 * 从缓存中删除指定key的值
	 * @param key
	 */
	void evict(String key);
	
	/**
	 * 清空缓存
	 */
	void clear();
	
	
	/**
	 * 批量获取缓存
	 * @param <T> 返回的map以key作为key，value作为value
	 */
	<T> Map<String, T> getBulk(Collection<String> names);
	
	
	/**
	 * @return 获取本地缓存对象
	 */
	Object getNativeCache();
	

}
