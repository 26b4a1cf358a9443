/*
 * Holds the locks in memory as one lazily created instance, stored in a TreeMap keyed by the
 * lock's String id, plus a current lock held apart from the map. setLocks replaces everything,
 * while addLock and updateLock both put the given object in place of any lock with the same id.
 */
package com.jalrolio.common.controller;

import com.jalrolio.common.bean.Lock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LockController {
    /**
     * String keys sort character by character, so getLocks lists id "10" before "9".
     */
    private TreeMap<String, Lock> lockTreeMap;
    private static LockController instance;
    private Lock currentLock;

    private LockController() {
        lockTreeMap = new TreeMap<>();
    }

    public static LockController getInstance() {
        if (instance == null) {
            instance = new LockController();
        }
        return instance;
    }


    public void setLocks(List<Lock> lockList) {
        lockTreeMap.clear();
        for (Lock lock : lockList) {
            insertLock(lock);
        }
    }


    public ArrayList<Lock> getLocks(){
        ArrayList<Lock> lockArrayList = new ArrayList<>();
        for (Map.Entry<String,Lock> entry : lockTreeMap.entrySet()){
            lockArrayList.add(entry.getValue());
        }
        return lockArrayList;
    }

    public void deleteLock(String key) {
        lockTreeMap.remove(key);
    }


    public void updateLock(Lock lock) {
        insertLock(lock);
    }

    public void addLock(Lock lock) {
        insertLock(lock);
    }

    public Lock getOneLock(String key) {
        // Returns null for an unknown id.
        return lockTreeMap.get(key);
    }

    private void fillLock(Lock lock, Lock newLock) {
        lock.setId(newLock.getId());
        lock.setPassword(newLock.getPassword());
        lock.setStatus(newLock.getStatus());
        lock.setSmartCenterId(newLock.getSmartCenterId());
        lock.setName(newLock.getName());
        lock.setGroupId(newLock.getGroupId());
        lock.setFamilyId(newLock.getFamilyId());
        lock.setCategoryId(newLock.getCategoryId());
        lock.setCreatedAt(newLock.getCreatedAt());
        lock.setIsAvailable(newLock.getIsAvailable());
        lock.setIsPaired(newLock.getIsPaired());
        lock.setUpdated(newLock.getUpdated());
        lock.setUpdatedAt(newLock.getUpdatedAt());
        lock.setVoltage(newLock.getVoltage());
        lock.setWeight(newLock.getWeight());
    }

    private void insertLock(Lock lock) {
        // A null id makes TreeMap.put throw NullPointerException, since the keys use natural
        // ordering.
        lockTreeMap.put(lock.getId(), lock);
    }

    public void deleteAll(){
        // Clears the map but leaves currentLock set; setLocks likewise keeps it, so it can point
        // to a lock no longer listed.
        lockTreeMap.clear();
    }

    //当前锁
    public void setCurrentLock(Lock currentLock) {
        this.currentLock = currentLock;
    }

    public Lock getCurrentLock() {
        return currentLock;
    }
}
