package com.jalrolio.common.controller;

import com.jalrolio.common.bean.Lock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LockController {
    /**
     * Keyed by lock id, so getLocks returns locks in the TreeMap's string order, not insertion
     * order.
     */
    private TreeMap<String, Lock> stationTreeMap;
    private static LockController instance;
    private Lock currentLock;

    private LockController() {
        stationTreeMap = new TreeMap<>();
    }

    /**
     * Lazy and unsynchronized, so it is not safe for first use from several threads.
     */
    public static LockController getInstance() {
        if (instance == null) {
            instance = new LockController();
        }
        return instance;
    }


    public void setLocks(List<Lock> lockList) {
        // Replaces the whole set; a lock whose id is already present overwrites the earlier one.
        stationTreeMap.clear();
        for (Lock lock : lockList) {
            insertLock(lock);
        }
    }


    public ArrayList<Lock> getLocks(){
        ArrayList<Lock> lockArrayList = new ArrayList<>();
        for (Map.Entry<String,Lock> entry : stationTreeMap.entrySet()){
            lockArrayList.add(entry.getValue());
        }
        return lockArrayList;
    }

    /**
     * Removing an id that is absent does nothing.
     */
    public void deleteLockStation(String key) {
        stationTreeMap.remove(key);
    }


    /**
     * Same as addLock: the new object takes the old one's slot rather than having its fields
     * copied in.
     */
    public void updateLockStation(Lock station) {
        insertLock(station);
    }

    public void addLock(Lock lock) {
        insertLock(lock);
    }

    /**
     * Null when no lock has this id.
     */
    public Lock getOneLock(String key) {
        Lock station = stationTreeMap.get(key);
        return station;
    }

    /**
     * Never called within this class.
     */
    private void fillStation(Lock station, Lock newStation) {
        station.setId(newStation.getId());
        station.setPassword(newStation.getPassword());
        station.setStatus(newStation.getStatus());
        station.setSmartCenterId(newStation.getSmartCenterId());
        station.setName(newStation.getName());
        station.setGroupId(newStation.getGroupId());
        station.setFamilyId(newStation.getFamilyId());
        station.setCategoryId(newStation.getCategoryId());
        station.setCreatedAt(newStation.getCreatedAt());
        station.setIsAvailable(newStation.getIsAvailable());
        station.setIsPaired(newStation.getIsPaired());
        station.setUpdated(newStation.getUpdated());
        station.setUpdatedAt(newStation.getUpdatedAt());
        station.setVoltage(newStation.getVoltage());
        station.setWeight(newStation.getWeight());
    }

    private void insertLock(Lock lock) {
        // A null id throws NullPointerException, because TreeMap compares keys.
        stationTreeMap.put(lock.getId(), lock);
    }

    /**
     * currentLock is not cleared here and may still point at a removed lock.
     */
    public void deleteAll(){
        stationTreeMap.clear();
    }

    //当前锁
    public void setCurrentLock(Lock currentLock) {
        this.currentLock = currentLock;
    }

    public Lock getCurrentLock() {
        return currentLock;
    }
}
