/*
 * Converts between JSON text and objects with one Jackson ObjectMapper shared across calls and
 * created on first use by whichever method runs first. The mapper ignores unknown JSON properties
 * when reading and leaves null fields out when writing. Parse and write failures are printed and
 * returned as null, so callers cannot tell bad input from a JSON null.
 */
package com.nd.android.weiboui.utils.common;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class JsonUtils2 {
	/**
	 * The field is public and volatile, so any code can replace it and every method sees the
	 * latest assignment. Each method creates it again when it is null.
	 */
	public static volatile ObjectMapper mapper;

	/**
	 * The TypeReference form keeps generic element types, such as a list of beans, which a plain
	 * Class cannot carry.
	 */
	public static <T> T fromJson(String jsonAsString, TypeReference<T> typeRef) {
		if (mapper == null) {
			ObjectMapper m = new ObjectMapper();
			m.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			m.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			mapper = m;
		}
		T t = null;
		try {
			t = mapper.readValue(jsonAsString, typeRef);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	public static <T> T fromJson(String jsonAsString, Class<T> typeRef) {
		if (mapper == null) {
			ObjectMapper m = new ObjectMapper();
			m.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			m.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			mapper = m;
		}
		T t = null;
		try {
			t = mapper.readValue(jsonAsString, typeRef);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * Returns null when serialization fails.
	 */
	public static String toJson(Object obj) {
		if (mapper == null) {
			ObjectMapper m = new ObjectMapper();
			m.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			m.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			mapper = m;
		}
		String jsonAsString = null;
		try {
			jsonAsString = mapper.writeValueAsString(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonAsString;
	}

}
