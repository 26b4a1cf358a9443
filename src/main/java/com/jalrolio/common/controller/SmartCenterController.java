/*
 * Holds smart centers in memory as one lazily created instance, in an ArrayList kept in insertion
 * order and matched by String id.
 */
package com.jalrolio.common.controller;

import com.jalrolio.common.bean.SmartCenter;

import java.util.ArrayList;
import java.util.List;

public class SmartCenterController {


    private List<SmartCenter> mSmartCenters;
    private static SmartCenterController instance;


    public static SmartCenterController getInstance() {
        if (instance == null) {
            instance = new SmartCenterController();
        }
        return instance;
    }

    private SmartCenterController() {
        mSmartCenters = new ArrayList<>();
    }


    public void setSmartCenter(List<SmartCenter> smartCenters) {
        mSmartCenters.clear();
        // Copies the references into the owned list; unlike addSmartCenter, no duplicate check
        // runs here.
        mSmartCenters.addAll(smartCenters);
    }
    public void deleteAll() {
        mSmartCenters.clear();
    }

    public void addSmartCenter(SmartCenter smartCenter) {
        for (SmartCenter mSmartCenter : mSmartCenters) {
            // A repeated id keeps the existing entry and drops the new one.
            if (mSmartCenter.getId().equals(smartCenter.getId())) {
                return;
            }
        }
        mSmartCenters.add(smartCenter);
    }


    public List<SmartCenter> getSmartCenters() {
        // Returns the internal list itself, so changes callers make to it change this state.
        return mSmartCenters;
    }

    public SmartCenter getSmartCenter(String id) {
        SmartCenter smartCenter = null;
        if (mSmartCenters != null)
            for (SmartCenter center : mSmartCenters) {
                // The loop does not stop at a match, so with duplicate ids the last one wins.
                if (center.getId().equals(id)) {
                    smartCenter = center;
                }
            }
        return smartCenter;
    }

    /**
     * 更新
     */
    public void update(SmartCenter smartCenter) {
        SmartCenter tmp = getSmartCenter(smartCenter.getId());
        if (tmp != null) {
            mSmartCenters.remove(tmp);
        }
        // The new object is appended, so an updated center moves to the end: [A, B, C] after
        // updating B becomes [A, C, B].
        mSmartCenters.add(smartCenter);
    }

}
