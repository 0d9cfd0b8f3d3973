/*
 * Keeps the latest location fix in a lazily created singleton map, so callers can read it from
 * getInstance() without requesting a new fix. The map also allows clearing the location alone or
 * every cached entry at once.
 */
package com.cn.melvono.jusfoun.service.utils;

import com.baidu.location.BDLocation;

import java.util.HashMap;

public class ResourceCache {
	
	private static ResourceCache mResourceCache = null;
	
	private final HashMap<String, Object> mCachedata = new HashMap<String, Object>();
	
	public static ResourceCache getInstance(){
		if (mResourceCache == null){
			mResourceCache = new ResourceCache();
		}
		return mResourceCache;
	}
	
	public void setLocationData(BDLocation info) {
		mCachedata.put("location", info);
	}
	
	public BDLocation getLocationData(){
		// Returns null both when no location was stored and when null itself was stored.
		return mCachedata.containsKey("location") ? (BDLocation)mCachedata.get("location") : null;
	}
	
	public void clearLocationData(){
		if (mCachedata.containsKey("location")) {
			mCachedata.remove("location");
		}
	}

	/**
	 * Removes the location along with any other cached entries.
	 */
	public void clear(){
		if(mCachedata != null) {
			mCachedata.clear();
		}
	}

}
