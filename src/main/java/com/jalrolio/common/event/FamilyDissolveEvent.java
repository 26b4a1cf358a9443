/*
 * Event carrying one family id for a dissolved family; the constructor's int widens into the long
 * field, and setFamilyId returns this for chaining.
 */
package com.jalrolio.common.event;

/**
 * 家庭解散
 */
public class FamilyDissolveEvent {

    private long familyId;

    public FamilyDissolveEvent(int familyId) {
        this.familyId = familyId;
    }

    public long getFamilyId() {
        return familyId;
    }

    public FamilyDissolveEvent setFamilyId(long familyId) {
        this.familyId = familyId;
        return this;
    }
}
