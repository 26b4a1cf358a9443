/*
 * Declares hooks that finish an activity at launch, resume, pause or stop, given a Message.
 */
package com.jalrolio.common.cockroach.compat;

import android.os.Message;

public interface IActivityKiller {

    void finishLaunchActivity(Message msg);

    void finishResumeActivity(Message msg);

    void finishPauseActivity(Message msg);

    void finishStopActivity(Message msg);

}
