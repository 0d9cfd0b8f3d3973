package com.cn.melvono.jusfoun.constant;

/**
 * Shared codes for the load, refresh and load-more modes, plus a page size of 20.
 */
public interface JusfounConstant {
	int LOAD_MODE = 0, REFRESH_MODE = 1, MORE_MODE = 2;
	int TOTAL_COUNT = 20;
   
}
