/*
 * Wraps the single InvestmentModel found under the data key of the reply. AtlasDetailHelper parses
 * its reply into this class, and toString prints only the wrapped model.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

public class ShareHolder_Investment_DetailModel extends BaseModel{
	/**
	 * json样例：
	 * {"data":{"shareholder_list":[{"name":"","top_in_3_type":"","type":"自然人股东","top_in_3":""}],"foreign_sharelhodler_introduce":"","invest_list":[{"extcontent":"","entname":"","zhuyinghangye":"","area":"","zichanzongji":""}]}}
	 */
    
    private InvestmentModel data;

    public InvestmentModel getData() {
        return data;
    }

    public void setData(InvestmentModel data) {
        this.data = data;
    }

	@Override
	public String toString() {
		return "ShareHolder_Investment_DetailModel{" +
                "data=" + data +
                '}';
	}
}
