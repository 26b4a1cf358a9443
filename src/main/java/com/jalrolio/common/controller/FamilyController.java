/*
 * Keeps the app's family list in memory as a single lazily created instance, keyed by family id in
 * a TreeMap, plus a separately held current family. setFamilies replaces the whole list, and
 * getFamilies returns it in ascending id order as a fresh list sharing the same Family objects.
 * deleteAll empties both the map and the current family.
 */
package com.jalrolio.common.controller;

import com.jalrolio.common.bean.Family;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 家庭管理类（单例）
 */
public class FamilyController {


    private TreeMap<Long, Family> familyTreeMap;
    private static FamilyController instance;


    private Family currentFamily;


    public static FamilyController getInstance() {
        if (instance == null) {
            instance = new FamilyController();
        }
        return instance;
    }

    private FamilyController() {
        familyTreeMap = new TreeMap<>();
    }

    public Family addFamily(Family family) {
        // Returns the family previously stored under that id, or null; a duplicate id replaces the
        // earlier entry, so setFamilies with ids 5, 2, 5 keeps two families, listed 2 then 5.
        return familyTreeMap.put(family.getId(), family);
    }

    public Family removeFamily(long key) {
        return familyTreeMap.remove(key);
    }

    //家庭列表变动更新
    public void setFamilies(List<Family> familys) {
        familyTreeMap.clear();
        for (Family family : familys) {
            addFamily(family);
        }
    }

    public ArrayList<Family> getFamilies() {
        ArrayList<Family> familyArrayList = new ArrayList<>();
        for (Map.Entry<Long, Family> entry : familyTreeMap.entrySet()) {
            familyArrayList.add(entry.getValue());
        }
        return familyArrayList;
    }

    public void setCurrentFamily(Family family) {
        this.currentFamily = family;
    }

    public Family getCurrentFamily() {
        return currentFamily;
    }

    public long getCurrentFamilyId() {
        if (currentFamily != null) {
            return currentFamily.getId();
        }
        // -1 stands for no current family.
        return -1;
    }

    public void deleteAll(){
        familyTreeMap.clear();
        currentFamily = null;
    }
}
