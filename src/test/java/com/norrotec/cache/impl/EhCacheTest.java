/*
 * Builds a native Ehcache CacheManager in code with one cache, "users", and wraps it in
 * EhCacheManager. It then puts, reads, bulk-reads, evicts and clears entries through the Cache
 * interface. The native manager is shut down in finally, so a failed assertion does not leave it
 * registered.
 */
package com.norrotec.cache.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.norrotec.cache.Cache;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import net.sf.ehcache.config.CacheConfiguration;
import net.sf.ehcache.config.Configuration;

import org.junit.Test;

public class EhCacheTest {

	@Test
	public void putsGetsRemovesAndClears() throws Exception {
		// Ehcache requires manager names to be unique within the JVM, which is why shutdown must
		// run even when the test fails. The cache holds at most 100 entries in memory.
		net.sf.ehcache.CacheManager native_ = new net.sf.ehcache.CacheManager(new Configuration().name("sw14").updateCheck(false)
				.cache(new CacheConfiguration("users", 100)));
		try {
			EhCacheManager manager = new EhCacheManager();
			manager.setCacheManager(native_);
			assertEquals(Collections.singletonList("users"), manager.getCacheNames());
			Cache cache = manager.getCache("users");
			cache.put("a", "张三");
			cache.put("b", 2, 60);
			assertEquals("张三", cache.get("a"));
			Map<String, Object> bulk = cache.getBulk(Arrays.asList("a", "b", "c"));
			// Keys with no entry are left out of the map, so the three keys give two entries.
			assertEquals(2, bulk.size());
			assertEquals(2, bulk.get("b"));
			cache.evict("a");
			assertNull(cache.get("a"));
			cache.clear();
			assertNull(cache.get("b"));
			try {
				manager.getCache("nosuch");
				fail();
			} catch (NullPointerException e) {
				// An unknown cache name raises NullPointerException with this message rather than
				// returning null.
				assertEquals("找不到名为:nosuch的Cache", e.getMessage());
			}
		} finally {
			native_.shutdown();
		}
	}
}
