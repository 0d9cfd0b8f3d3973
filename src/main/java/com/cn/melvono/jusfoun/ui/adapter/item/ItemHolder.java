/*
 * Caches three TextView references so a row finds its cells once instead of on every bind.
 */
package com.cn.melvono.jusfoun.ui.adapter.item;

import android.widget.TextView;

public class ItemHolder {
	public TextView txtOne;
	public TextView txtTwo;
	public TextView txtThree;
}
