/*
 * Event reporting the current map type as an int that is fixed at construction.
 */
package com.cn.melvono.jusfoun.ui.event;

public class MapStatusChangedEvent implements IEvent {

    private int currentMapType;

    public MapStatusChangedEvent(int maptype){
        this.currentMapType = maptype;
    }

    public int getCurrentMapType() {
        return currentMapType;
    }
}
