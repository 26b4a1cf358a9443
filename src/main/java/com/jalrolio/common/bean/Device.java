/*
 * Plain pairing of one SmartCenter with a list of Lock objects, with no Gson annotations and no
 * Serializable interface. The constructor and setLocks keep the given list reference, so later
 * changes to that list show through getLocks.
 */
package com.jalrolio.common.bean;

import java.util.ArrayList;

public class Device {

    private SmartCenter smartCenter;
    private ArrayList<Lock> locks;

    public Device() {
    }

    public Device(SmartCenter smartCenter, ArrayList<Lock> locks) {
        this.smartCenter = smartCenter;
        this.locks = locks;
    }

    public SmartCenter getSmartCenter() {
        return smartCenter;
    }

    public void setSmartCenter(SmartCenter smartCenter) {
        this.smartCenter = smartCenter;
    }

    public ArrayList<Lock> getLocks() {
        return locks;
    }

    public void setLocks(ArrayList<Lock> locks) {
        this.locks = locks;
    }
}
