/*
 * Holds the parsed reply for the analysis menu as a list of AnalysisFirstModel entries. In the
 * sample reply above, data is an array of top-level categories, each with its own nested List of
 * child entries, so the list here is the first level of a two-level tree. Of the sample's
 * top-level keys, only data has a field in this class. Callers get the list through getData and
 * walk each entry's children themselves.
 */
package com.cn.melvono.jusfoun.service.model;

import java.util.List;

import netlib.model.BaseModel;

/**
 * The list is null until setData is called or a reply carrying data is filled in, so callers
 * should check for null before iterating.
 */
public class AnalysisListModel extends BaseModel {
    /**
     * {"msg":"操作成功","error":null,"status":"0","data":[{"Id":"1","ParentId":"0","LocationLevel":"1","NameCn":"行政区划","NameShortCn":"行政区划","LocationCode":null,"ReferenceId":null,"List":[{"Id":"2","ParentId":"1","LocationLevel":"1","NameCn":"地区","NameShortCn":"地区","LocationCode":null,"ReferenceId":null,"List":null}]},{"Id":"3","ParentId":"0","LocationLevel":"2","NameCn":"专利","NameShortCn":"专利","LocationCode":null,"ReferenceId":null,"List":[{"Id":"4","ParentId":"3","LocationLevel":"2","NameCn":"申请","NameShortCn":"申请","LocationCode":null,"ReferenceId":null,"List":null},{"Id":"5","ParentId":"3","LocationLevel":"2","NameCn":"占比","NameShortCn":"占比","LocationCode":null,"ReferenceId":null,"List":null},{"Id":"6","ParentId":"3","LocationLevel":"2","NameCn":"趋势","NameShortCn":"趋势","LocationCode":null,"ReferenceId":null,"List":null},{"Id":"7","ParentId":"3","LocationLevel":"2","NameCn":"布局","NameShortCn":"布局","LocationCode":null,"ReferenceId":null,"List":null}]},{"Id":"8","ParentId":"0","LocationLevel":"3","NameCn":"非专利","NameShortCn":"非专利","LocationCode":null,"ReferenceId":null,"List":[{"Id":"9","ParentId":"8","LocationLevel":"3","NameCn":"产业布局","NameShortCn":"产业布局","LocationCode":null,"ReferenceId":null,"List":null},{"Id":"10","ParentId":"8","LocationLevel":"3","NameCn":"资本版图","NameShortCn":"资本版图","LocationCode":null,"ReferenceId":null,"List":null},{"Id":"11","ParentId":"8","LocationLevel":"3","NameCn":"竞争对手","NameShortCn":"竞争对手","LocationCode":null,"ReferenceId":null,"List":null},{"Id":"12","ParentId":"8","LocationLevel":"3","NameCn":"融资估值","NameShortCn":"融资估值","LocationCode":null,"ReferenceId":null,"List":null},{"Id":"13","ParentId":"8","LocationLevel":"3","NameCn":"并购","NameShortCn":"并购","LocationCode":null,"ReferenceId":null,"List":null},{"Id":"14","ParentId":"8","LocationLevel":"3","NameCn":"债券","NameShortCn":"债券","LocationCode":null,"ReferenceId":null,"List":null},{"Id":"15","ParentId":"8","LocationLevel":"3","NameCn":"资本市场","NameShortCn":"资本市场","LocationCode":null,"ReferenceId":null,"List":null},{"Id":"16","ParentId":"8","LocationLevel":"3","NameCn":"产业地图","NameShortCn":"产业地图","LocationCode":null,"ReferenceId":null,"List":null}]}],"DataLenght":0}
     */
    private List<AnalysisFirstModel> data;

    public List<AnalysisFirstModel> getData() {
        return data;
    }

    /**
     * Keeps the given reference as is; later changes to that list are seen through getData.
     */
    public void setData(List<AnalysisFirstModel> data) {
        this.data = data;
    }
}
