/*
 * Two string keys for button kinds, and four int codes saying how condition results came back:
 * search button, multi-select list, other, or single-select list.
 */
package com.cn.melvono.jusfoun.ui.constant;

public interface TypeConstant {

    public static final String TYPE_BUT_IMAGE = "typeButImage";
    public static final String TYPE_BUT_TEXT = "typeButText";
    /**
     * 搜索按钮点击事件，返回条件
     */
    public static final int TYPE_BUTTON_SEARCH = 0;
    /**
     * 列表多选反馈条件
     */
    public static final int TYPE_LIST_MORE_SELECT = 1;
    /**
     * 其他反馈条件
     */
    public static final int TYPE_OTHER = 2;
    /**
     * 列表单选反馈条件
     */
    public static final int TYPE_LIST_SINGEL_SELECT=3;

}
