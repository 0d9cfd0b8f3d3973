// Stand-in for the outside Baidu location SDK: own code, written from the app's calls; not the vendor's code.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
