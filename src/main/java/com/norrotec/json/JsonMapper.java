/*
 * Wraps one Jackson ObjectMapper per instance, configured at construction, for turning objects
 * into JSON text.
 */
package com.norrotec.json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norrotec.utils.Exceptions;

/**
 * Jackson ObjectMapper 的简单封装.
 */
public class JsonMapper {

	private final ObjectMapper mapper = new ObjectMapper();

	/**
	 * 输出全部属性
	 */
	public JsonMapper() {
	}

	private JsonMapper(JsonInclude.Include include) {
		mapper.setSerializationInclusion(include);
	}

	/**
	 * 只输出非 null、非空、非默认值(0, false)的属性
	 */
	public static JsonMapper nonDefaultMapper() {
		// Example: JsonData.createResult("x") writes only result and message, since errorCode 0
		// and null data drop out while result is kept by its ALWAYS annotation.
		return new JsonMapper(JsonInclude.Include.NON_DEFAULT);
	}

	/**
	 * 对象转为 JSON 字符串, 出错时抛出 RuntimeException
	 */
	public String toJson(Object object) {
		try {
			return mapper.writeValueAsString(object);
		} catch (JsonProcessingException e) {
			throw Exceptions.unchecked(e);
		}
	}
}
