package com.cn.melvono.jusfoun.ui.constant;

/**
 * webview 常量
 */
public class WebViewDealConstant {

    /**
     * scheme
     */
    public static final String PROTOCOL = "jusfoun://";

    //以下为内部跳转使用
    /**
     * 必跳转内容
     */
    public static final String HAST = "hast";

    /**
     * menuname
     */
    public static final String MENUNAME = "menuname";


    /**
     * 跳转----大事记
     */
    public static final String TYPE1 = "bigthings";

    /**
     * 跳转----企业信息
     */
    public static final String TYPE2 = "baseinfo";

    /**
     * 跳转----年报信息
     */
    public static final String TYPE3 = "annualreport";

    /**
     * 跳转----企业图谱
     */
    public static final String TYPE4 = "companyatlas";

    /**
     * 跳转----失信信息
     */
    public static final String TYPE5 = "lostpromise";

    /**
     * 跳转----舆情风险
     */
    public static final String TYPE6 = "risk";

    /**
     * 跳转----融资事件
     */
    public static final String TYPE7 = "finance";

    /**
     * 跳转----成长分析
     */
    public static final String TYPE8 = "growanalysis";

    /**
     * 跳转----竞争力分析
     */
    public static final String TYPE9 = "compete";

    /**
     * 跳转----注册资本
     */
    public static final String TYPE10 = "capital";

    /**
     * 跳转----交易意向
     */
    public static final String TYPE11 = "tradeintention";

    /**
     * 跳转----交易事件
     */
    public static final String TYPE12 = "tradeincident";

    /**
     * 跳转----债权
     */
    public static final String TYPE13 = "pay";

    /**
     * 跳转----变更事件
     */
    public static final String TYPE14 = "motion";

    /**
     * 跳转----盈利外部
     */
    public static final String TYPE15 = "profit";

    /**
     * 跳转----经营权
     */
    public static final String TYPE16 = "power";

    /**
     * 跳转-----诉讼事件
     */
    public static final String TYPE17 = "law";

    /**
     * 跳转-----行政处罚
     */
    public static final String TYPE18 = "guidance";


    /**
     * 分享到微信朋友圈
     */
    public static final String SHARE_WECHAT = "share";

    /**
     * 分享的title
     */
    public static final String SHARE_WECHAT_TITLE = "share_entname";

    /**
     * 分享的url
     */
    public static final String SHARE_WECHAT_url = "share_url";

    /**
     * 分享微信的描述
     */
    public static final String SHARE_WECHAT_description = "share_description";





}
