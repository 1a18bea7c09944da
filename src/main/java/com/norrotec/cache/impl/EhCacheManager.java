/*
 * Looks up named Ehcache caches and wraps each in a new EhCache adapter. The native manager must
 * be set through setCacheManager first.
 */
package com.norrotec.cache.impl;

import com.norrotec.cache.Cache;
import com.norrotec.cache.CacheManager;

import java.util.Collection;

import org.springframework.util.CollectionUtils;

public class EhCacheManager implements CacheManager {
	
	private net.sf.ehcache.CacheManager cacheManager;
	
	public Cache getCache(String name){
		net.sf.ehcache.Cache cache = cacheManager.getCache(name);
		if(cache == null){
			// An unknown name throws instead of returning null, so callers never get an adapter
			// with no cache behind it.
			throw new NullPointerException("找不到名为:"+name+"的Cache");
		}
		// Each call builds a fresh wrapper, so two calls for one name give distinct objects over
		// the same cache.
		EhCache ehcache = new EhCache();
		ehcache.setCache(cache);
		return ehcache;
	}
	
	public Collection<String> getCacheNames() {
		return CollectionUtils.arrayToList(cacheManager.getCacheNames());
	}
	
	public void destroy() throws Exception{
	}
	
	public void setCacheManager(net.sf.ehcache.CacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}

}
