package com.cn.melvono.jusfoun.ui.constant;

/**
 * 搜索条件构造常量
 */
public interface QueryBuilderConstant {

    /**
     * 省份
     */
    public static final String PROVINCE = "province";

    /**
     * 城市
     */
    public static final String CITY = "city";

    /**
     * 区县
     */
    public static final String AREA = "area";

    /**
     * 企业名称
     */
    public static final String ENTNAME = "entname";


    /**
     * 企业注册时间
     */
    public static final String REGTIME = "regtime";

    /**
     * 法定代表人
     */
    public static final String LEGALNAME = "legalname";

    /**
     * 第一产业
     */
    public static final String INDUSTRYONE = "industryone";

    /**
     * 第二产业
     */
    public static final String INDUSTRYTWO = "industrytwo";

    /**
     * 第三产业
     */
    public static final String INDUSTRYTHREE = "industrythree";

    /**
     * 第四产业（行业细分）
     */
    public static final String INDUSTRYFOUR = "industryfour";


    /**
     * 产品名称
     */
    public static final String PRODUCTNAME = "productname";

    /**
     * 企业地址
     */
    public static final String ENTADDRESS = "entaddress";

    /**
     * 注冊资金
     */
    public static final String REGISTMONEY = "regmoney";


    /**
     * 營業收入
     */
    public static final String INCOMEMONEY = "incomemoney";

    /**
     * 企業總人數
     */
    public static final String TOTALNUM = "totalnum";

    /**
     * 資產總額
     */
    public static final String TOTALMONEY = "totalmoney";

    /**
     * 是否入驻实体办公场所
     */

    public static final String OFFICEHOUSE = "officeHouse";




}
