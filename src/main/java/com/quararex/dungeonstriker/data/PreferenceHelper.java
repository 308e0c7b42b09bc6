/*
 * Wraps one private SharedPreferences file, named after this class, with typed save and read
 * helpers. getInstance keeps a single helper made from the first context passed. Every save writes
 * with commit, and reads fall back to false, 0 or null when the key is missing.
 */
package com.quararex.dungeonstriker.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
	
	public static final String TAG = PreferenceHelper.class.getSimpleName();
	
	private SharedPreferences preferences = null;
	private static PreferenceHelper instance;
	
	public PreferenceHelper(Context context){
		preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
	}
	
	/**
	 * Later calls ignore their context and return the first helper, while the public constructor
	 * still makes separate helpers over the same file.
	 */
	public static PreferenceHelper getInstance(Context context){
		if(instance == null){
			instance = new PreferenceHelper(context);
		}
		return instance;
	}
	
	public SharedPreferences.Editor getEditor(){
		return preferences.edit();
	}
	
	/**
	 * commit writes synchronously, and its success flag is dropped.
	 */
	public void saveString(String key,String value){
		getEditor().putString(key, value).commit();
	}
	
	public void saveBoolean(String key,boolean value){
		getEditor().putBoolean(key, value).commit();
	}
	
	public boolean getBoolean(String key){
		return preferences.getBoolean(key, false);
	}
	
	public boolean getBooleanOrDefault(String key, boolean defaultValue){
		return preferences.getBoolean(key, defaultValue);
	}
	
	public void saveInt(String key,int value){
		getEditor().putInt(key, value).commit();
	}
	
	public void saveLong(String key,long value){
		getEditor().putLong(key, value).commit();
	}
	
	public void remove(String key){
		getEditor().remove(key).commit();
	}
	
	public String getString(String key){
		return preferences.getString(key, null);
	}
	
	public int getInt(String key){
		return preferences.getInt(key, 0);
	}
	
	public long getLong(String key){
		return preferences.getLong(key, 0);
	}
	
	public String getStringOrDefault(String key,String defaultValue){
		return preferences.getString(key, defaultValue);
	}

}
