/*
 * Hands out two shared Gson instances, built once: one writes null fields and one omits them. The
 * flagless getGson and toJson both use the null-writing one.
 */
package com.hello.mj.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Json appUtils
 */
public final class GsonUtils2
{
	private static final Gson nullSerializingGson = createGson(true);
	private static final Gson plainGson = createGson(false);
	
	public static Gson getGson()
	{
		return getGson(true);
	}
	
	public static Gson getGson(boolean serializeNulls)
	{
		return serializeNulls ? nullSerializingGson : plainGson;
	}
	
	public static String toJson(Object o)
	{
		return toJson(o, true);
	}
	
	public static String toJson(Object o, boolean serializeNulls)
	{
		final Gson gson = serializeNulls ? nullSerializingGson : plainGson;
		return gson.toJson(o);
	}
	
	/**
	 * The two instances differ only in the null-field setting.
	 */
	private static Gson createGson(boolean serializeNulls)
	{
		final GsonBuilder builder = new GsonBuilder();
		if (serializeNulls) {
			builder.serializeNulls();
		}
		
		return builder
				.create();
	}
}
