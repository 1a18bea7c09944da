/*
 * Adapts an Ehcache cache to the Cache interface, wrapping values in Elements on put and
 * unwrapping them on get. The wrapped cache must be set through setCache before any other method
 * is called.
 */
package com.norrotec.cache.impl;

import com.norrotec.cache.Cache;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.sf.ehcache.Element;

/**
 * <pre>Cache通用接口实现</pre>
 *
 */
public class EhCache implements Cache {
	private net.sf.ehcache.Cache cache;

	public void clear() {
		cache.removeAll();
	}

	public void evict(String key) {
		cache.remove(key);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		Element element = cache.get(key);
		// A missing key yields null rather than an exception, and the cast is unchecked, so a
		// wrong T fails only where the caller uses the value.
		return (T) (element == null ? null : element.getObjectValue());
	}
	
	@SuppressWarnings("unchecked")
	public <T> Map<String, T> getBulk(Collection<String> names) {
		Map<String, T> result =  new HashMap<String, T>();
		// Keys are turned back into strings with String.valueOf, so the result map is keyed by
		// text.
		Map<Object, Element> cacheElements = cache.getAll(names);
		if (cacheElements != null) {
			for(Map.Entry<Object, Element> entry : cacheElements.entrySet()){
				if(entry.getValue() != null) result.put(String.valueOf(entry.getKey()), (T) entry.getValue().getObjectValue()); //不在缓存中的key取回为null
			}
			return result;
		}else{
			return result;
		}
	}
	
	public void put(String key, Object value) {
		cache.put(new Element(key, value));
	}

	public void put(String key, Object value, int ttl) {
		// The two nulls leave the eternal flag and the idle time unset, and ttl becomes the
		// element's time-to-live in seconds.
		cache.put(new Element(key, value, null, null, Integer.valueOf(ttl)));
	}

	public void setCache(net.sf.ehcache.Cache cache) {
		this.cache = cache;
	}
	
	
	public Object getNativeCache() {
		return this.cache;
	}

}
