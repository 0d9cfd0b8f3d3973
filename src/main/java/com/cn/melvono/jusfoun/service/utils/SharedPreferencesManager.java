/*
 * Saves small settings, each in its own preferences file named by a setting_* constant. Each
 * setter empties that file and then writes one key, and each getter returns a default while the
 * file is empty. setObject and getObject copy an object's declared fields to and from preferences
 * by field name, using TYPES to choose the typed getter or putter for each field. getObject
 * therefore reads back only fields whose names and types match what setObject wrote.
 */
package com.cn.melvono.jusfoun.service.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 存储一些key-value类型简单的数据
 */
public class SharedPreferencesManager {
	
	//保存服务器地址
	static final String setting_servicehost = "sp_servicehost";
	//保存用户token
	static final String setting_token = "sp_token";
	//保存key
	static final String setting_key = "sp_key";
	//保存用户信息
	static final String setting_userinfo = "sp_userinfo";
	//保存第一次引导
	static final String setting_first = "sp_first";
	//保存新版本消息
	static final String setting_newversion = "sp_newversion";
		
	/**
	 * The file is cleared first, so afterwards it holds only the "service" key; two separate
	 * commits run when the file was not empty.
	 */
	public static void setServiceHost(Context ct, String service){
		SharedPreferences settingsPreferences = ct.getSharedPreferences(setting_servicehost,Context.MODE_PRIVATE);
		if(!settingsPreferences.getAll().isEmpty()){
			settingsPreferences.edit().clear().commit();
		}
		settingsPreferences.edit().putString("service", service).commit();
	}
	
	public static String getServiceHost(Context ct){
		SharedPreferences settingsPreferences = ct.getSharedPreferences(setting_servicehost,Context.MODE_PRIVATE);
		// Returns "" when the file is empty or lacks the "service" key.
		return settingsPreferences.getAll().isEmpty() ? "" : settingsPreferences.getString("service", "");
	}
	
	public static void setToken(Context ct, String token){
		SharedPreferences settingsPreferences = ct.getSharedPreferences(setting_token,Context.MODE_PRIVATE);
		if(!settingsPreferences.getAll().isEmpty()){
			settingsPreferences.edit().clear().commit();
		}
		settingsPreferences.edit().putString("token", token).commit();
	}
	
	public static String getToken(Context ct){
		SharedPreferences settingsPreferences = ct.getSharedPreferences(setting_token,Context.MODE_PRIVATE);
		return settingsPreferences.getAll().isEmpty() ? "" : settingsPreferences.getString("token", "");
	}
	
	public static void setKey(Context ct, String key){
		SharedPreferences settingsPreferences = ct.getSharedPreferences(setting_key,Context.MODE_PRIVATE);
		if(!settingsPreferences.getAll().isEmpty()){
			settingsPreferences.edit().clear().commit();
		}
		settingsPreferences.edit().putString("key", key).commit();
	}
	
	public static String getKey(Context ct){
		SharedPreferences settingsPreferences = ct.getSharedPreferences(setting_key,Context.MODE_PRIVATE);
		return settingsPreferences.getAll().isEmpty() ? "" : settingsPreferences.getString("key", "");
	}
	
	/**
	 * Only false is ever written. Before the first call the file is empty, and getFirst returns
	 * true.
	 */
	public static void setFirst(Context ct){
		SharedPreferences settingsPreferences = ct.getSharedPreferences(setting_first,Context.MODE_PRIVATE);
		if(!settingsPreferences.getAll().isEmpty()){
			settingsPreferences.edit().clear().commit();
		}
		settingsPreferences.edit().putBoolean("isfirst", false).commit();
	}
	
	public static boolean getFirst(Context ct){
		SharedPreferences settingsPreferences = ct.getSharedPreferences(setting_first,Context.MODE_PRIVATE);
		// Returns true until setFirst has run once, and false afterwards, for example on every
		// later app start.
		return settingsPreferences.getAll().isEmpty() ? true : settingsPreferences.getBoolean("isfirst", true);
	}
	
	/**
	 * Empties the preferences file named by setting_userinfo, and does nothing if that file is
	 * already empty.
	 */
	public static void cleanUserinfo(Context ct){
		SharedPreferences settingsPreferences = ct.getSharedPreferences(setting_userinfo,Context.MODE_PRIVATE);
		if(!settingsPreferences.getAll().isEmpty()){
			settingsPreferences.edit().clear().commit();
		}
	}
	
	
	/**
	 * 字段类型编号
	 */
	public static final int CLZ_BYTE = 1;
	public static final int CLZ_SHORT = 2;
	public static final int CLZ_INTEGER = 3;
	public static final int CLZ_LONG = 4;
	public static final int CLZ_STRING = 5;
	public static final int CLZ_BOOLEAN = 6;
	public static final int CLZ_FLOAT = 7;
	public static final int CLZ_DOUBLE = 8;
	/**
	 * Only these exact classes are mapped. Boxed types, char and any other class are not saved.
	 */
	public static final Map<Class<?>,Integer> TYPES;
	static {
		// Lookups use the field's declared Class. Code 0 is never assigned, so it marks an
		// unmapped type in the switches below.
		TYPES = new HashMap<Class<?>,Integer>();
		TYPES.put(byte.class, CLZ_BYTE);
		TYPES.put(short.class, CLZ_SHORT);
		TYPES.put(int.class, CLZ_INTEGER);
		TYPES.put(long.class, CLZ_LONG);
		TYPES.put(String.class, CLZ_STRING);
		TYPES.put(boolean.class, CLZ_BOOLEAN);
		TYPES.put(float.class, CLZ_FLOAT);
		TYPES.put(double.class, CLZ_DOUBLE);
	}

	/**
	 * 将对象转换为键值对，并保存至SharedPreferences中
	 */
	public static void setObject(SharedPreferences settingsPreferences, Object data){
		SharedPreferences.Editor editor = settingsPreferences.edit();
		Class<? extends Object> clazz = data.getClass();
		// getDeclaredFields lists only the data class's own fields, so inherited fields are
		// neither saved here nor restored by getObject.
		Field[] arrFiled = clazz.getDeclaredFields();
		try {
			for (Field f : arrFiled){
				f.setAccessible(true);
				// An unmapped field type goes to the default branch and is skipped. Static fields
				// are included too.
				int type = TYPES.containsKey(f.getType()) ? TYPES.get(f.getType()) : 0;
				switch (type){
					case CLZ_BYTE:
					case CLZ_SHORT:
					case CLZ_INTEGER:
						// Field.getInt widens byte and short values, so all three kinds are stored
						// as ints.
						editor.putInt(f.getName(), f.getInt(data));
						break;
					case CLZ_LONG:
						editor.putLong(f.getName(), f.getLong(data));
						break;
					case CLZ_BOOLEAN:
						editor.putBoolean(f.getName(), f.getBoolean(data));
						break;
					case CLZ_FLOAT:
						editor.putFloat(f.getName(), f.getFloat(data));
						break;
					case CLZ_DOUBLE:
						// A double is narrowed to float, so 0.1 is saved as 0.1f and reads back as
						// about 0.10000000149.
						editor.putFloat(f.getName(), (float)f.getDouble(data));
						break;
					case CLZ_STRING:
						// A null String is passed to putString, which removes that key from the
						// file.
						editor.putString(f.getName(), (String)f.get(data));
						break;
					default:
						break;
				}
			}
			// The single commit comes after the loop, so an exception part way through writes none
			// of the fields.
			editor.commit();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 将SharedPreferences中的键值对映射至相应的字段
	 */
	public static void getObject(SharedPreferences settingsPreferences, Object bean){
		// Every mapped field is overwritten. A missing key sets it to 0, false or null instead of
		// leaving its current value.
		Class<? extends Object> clazz = bean.getClass();
		Field[] arrFiled = clazz.getDeclaredFields();
		try {
			for (Field f : arrFiled){
				f.setAccessible(true);
				// An unmapped type is skipped. A key stored under another type makes the getter
				// throw ClassCastException, which is not caught.
				int type = TYPES.containsKey(f.getType()) ? TYPES.get(f.getType()) : 0;
				switch (type){
					case CLZ_BYTE: {
						// The stored int is truncated to a byte, so a stored 300 becomes 44.
						byte byteValue = (byte) settingsPreferences.getInt(f.getName(), 0);
						f.set(bean, byteValue);
						break;
					}
					case CLZ_SHORT: {
						short shortValue = (short) settingsPreferences.getInt(f.getName(), 0);
						f.set(bean, shortValue);
						break;
					}
					case CLZ_INTEGER: {
						int intValue = settingsPreferences.getInt(f.getName(), 0);
						f.set(bean, intValue);
						break;
					}
					case CLZ_LONG: {
						long longValue = settingsPreferences.getLong(f.getName(), 0);
						f.set(bean, longValue);
						break;
					}
					case CLZ_BOOLEAN: {
						boolean bool = settingsPreferences.getBoolean(f.getName(), false);
						f.set(bean, bool);
						break;
					}
					case CLZ_FLOAT: {
						float floatValue = settingsPreferences.getFloat(f.getName(), 0.0f);
						f.set(bean, floatValue);
						break;
					}
					case CLZ_DOUBLE: {
						// The value comes back as a float widened to double, so a saved 0.1
						// returns as 0.10000000149011612.
						double doubleValue = settingsPreferences.getFloat(f.getName(), 0.0f);
						f.set(bean, doubleValue);
						break;
					}
					case CLZ_STRING: {
						// A missing key gives null, so the field is cleared.
						String str = settingsPreferences.getString(f.getName(), null);
						f.set(bean, str);
						break;
					}
					default:
						break;
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			// An IllegalAccessException, for example when setting a static final field, ends the
			// loop, and later fields keep their old values.
			e.printStackTrace();
		}
	}

	
}
