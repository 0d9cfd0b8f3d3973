/*
 * Holds the extra filter state for the nearby map: a founder, three int flags, an asset value and
 * size, and four industry levels, each kept as a display name plus a code. Every field is a String
 * or an int, so copy() yields an independent snapshot that can be edited without touching the
 * original. assetSize has a getter but no setter, so it keeps its default null unless filled from
 * outside.
 */
package com.cn.melvono.jusfoun.service.model;

import java.io.Serializable;

/**
 * 附近地图"更多"筛选条件; financing/merger/onTheMarket 为 1 表示勾选
 */
public class TypeMoreModel implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String founder;
    /**
     * With the default 0 for all three flags, a new instance starts with nothing checked.
     */
    private int financing;
    private int merger;
    private int onTheMarket;
    private String assetValue;
    private String assetSize;
    /**
     * Industry levels come in pairs: the name fields hold the text shown to the user and
     * oneindustry to fourindustry hold the matching codes, so set both members of a pair together
     * to keep display and query in step.
     */
    private String oneindustryname;
    private String twoindustryname;
    private String threeindustryname;
    private String fourindustryname;
    private String oneindustry;
    private String twoindustry;
    private String threeindustry;
    private String fourindustry;

    public String getFounder() {
        return founder;
    }

    public void setFounder(String founder) {
        this.founder = founder;
    }

    public int getFinancing() {
        return financing;
    }

    public void setFinancing(int financing) {
        this.financing = financing;
    }

    public int getMerger() {
        return merger;
    }

    public void setMerger(int merger) {
        this.merger = merger;
    }

    public int getOnTheMarket() {
        return onTheMarket;
    }

    public void setOnTheMarket(int onTheMarket) {
        this.onTheMarket = onTheMarket;
    }

    public void setAssetValue(String assetValue) {
        this.assetValue = assetValue;
    }

    public String getAssetValue() {
        return assetValue;
    }

    public String getAssetSize() {
        return assetSize;
    }

    public String getOneindustryname() {
        return oneindustryname;
    }

    public void setOneindustryname(String oneindustryname) {
        this.oneindustryname = oneindustryname;
    }

    public String getTwoindustryname() {
        return twoindustryname;
    }

    public void setTwoindustryname(String twoindustryname) {
        this.twoindustryname = twoindustryname;
    }

    public String getThreeindustryname() {
        return threeindustryname;
    }

    public void setThreeindustryname(String threeindustryname) {
        this.threeindustryname = threeindustryname;
    }

    public String getFourindustryname() {
        return fourindustryname;
    }

    public void setFourindustryname(String fourindustryname) {
        this.fourindustryname = fourindustryname;
    }

    public String getOneindustry() {
        return oneindustry;
    }

    public void setOneindustry(String oneindustry) {
        this.oneindustry = oneindustry;
    }

    public String getTwoindustry() {
        return twoindustry;
    }

    public void setTwoindustry(String twoindustry) {
        this.twoindustry = twoindustry;
    }

    public String getThreeindustry() {
        return threeindustry;
    }

    public void setThreeindustry(String threeindustry) {
        this.threeindustry = threeindustry;
    }

    public String getFourindustry() {
        return fourindustry;
    }

    public void setFourindustry(String fourindustry) {
        this.fourindustry = fourindustry;
    }

    /**
     * 同样条件的新对象(字段都是 String / int)
     */
    public TypeMoreModel copy() {
        // Object.clone makes a shallow field-by-field copy, and since every field is an immutable
        // String or a primitive int, setters on the copy never reach the original. Example: copy a
        // model whose financing is 1, call setFinancing(0) on the copy, and the original still
        // returns 1.
        try {
            return (TypeMoreModel) clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so clone does not throw here; the catch only
            // satisfies the checked exception that Object.clone declares.
            throw new IllegalStateException(e);
        }
    }
}
