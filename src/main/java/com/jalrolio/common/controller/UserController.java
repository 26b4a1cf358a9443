/*
 * Keeps the signed-in user in a static field, persists every update through SPUtils under
 * USER_KEY, and reloads from SPUtils when nothing is held in memory.
 */
package com.jalrolio.common.controller;

import com.jalrolio.common.bean.User;
import com.jalrolio.common.constants.Constants;
import com.jalrolio.common.utils.SPUtils;

public class UserController {

    private static UserController instance;
    private static User me;


    public static UserController getInstance() {
        if (instance == null) {
            instance = new UserController();
        }

        return instance;
    }

    private UserController() {
    }



    public void setMe(User tmpUser) {
        if (me == null) {
            me = tmpUser;
        } else {
            // Later calls copy eight fields into the existing object, so references already handed
            // out by getMe see the change; anything else on tmpUser is not copied.
            fillWithUser(tmpUser);
        }
        SPUtils.getInstance().putObject(Constants.USER_KEY,tmpUser);

    }


    private void fillWithUser(User tmp) {
        me.setId(tmp.getId());
        me.setNotifiable(tmp.getNotifiable());
        me.setMobileDevice(tmp.getMobileDevice());
        me.setName(tmp.getName());
        me.setPhoneNumber(tmp.getPhoneNumber());
        me.setAvatarUrl(tmp.getAvatarUrl());
        me.setLastFamilyId(tmp.getLastFamilyId());
        me.setAccessToken(tmp.getAccessToken());
    }


    public User getMe() {
        if (me == null) {
            me = SPUtils.getInstance().getMe();
        }
        return me;
    }

    public void delete() {
        if (me != null) {
            me = null;
        }
        // Clears memory only; a later getMe reloads through SPUtils.getInstance().getMe().
        instance = null;
    }

}
