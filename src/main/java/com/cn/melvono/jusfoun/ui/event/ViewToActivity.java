/*
 * Carries a tag and value string pair as an IEvent; both are fixed at construction and exposed
 * only through getters.
 */
package com.cn.melvono.jusfoun.ui.event;

/**
 * 选择结果回传事件(显示文字和对应值)
 */
public class ViewToActivity implements IEvent {

    private String tag;
    private String value;

    public ViewToActivity(String tag, String value) {
        this.tag = tag;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }
}
