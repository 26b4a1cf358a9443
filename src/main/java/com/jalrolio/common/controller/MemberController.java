/*
 * Keeps member users in memory as one lazily created instance, in a TreeMap keyed by user id, so
 * getUsers returns them in ascending id order as a new list sharing the same User objects.
 */
package com.jalrolio.common.controller;

import com.jalrolio.common.bean.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MemberController {

    private TreeMap<Long, User> memberTreeMap;
    private static MemberController instance;

    public static MemberController getInstance() {
        if (instance == null) {
            instance = new MemberController();
        }
        return instance;
    }

    private MemberController() {
        memberTreeMap = new TreeMap<>();
    }


    public User addUser(User user) {
        // Returns the user previously held under that id, or null; setUsers relies on this put, so
        // a repeated id keeps only its last user.
        return memberTreeMap.put(user.getId(), user);
    }


    public User removeUser(long key) {
        return memberTreeMap.remove(key);
    }

    public void setUsers(List<User> userList) {
        memberTreeMap.clear();
        for (User user : userList) {
            addUser(user);
        }
    }

    public ArrayList<User> getUsers() {
        ArrayList<User> userList = new ArrayList<>();
        for (Map.Entry<Long, User> entry : memberTreeMap.entrySet()) {
            userList.add(entry.getValue());
        }
        return userList;
    }

    public void deleteAll(){
        memberTreeMap.clear();
    }
}
