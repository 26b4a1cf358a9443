/*
 * Each validate call sets message, isOk and isFinish, which the caller reads afterwards.
 * tmpPassword carries the first drawing between the two setting calls.
 */
package com.jalrolio.common.utils.pattern;

import android.text.TextUtils;

import com.jalrolio.common.R;
import com.jalrolio.common.constants.Constants;
import com.jalrolio.common.utils.AppUtils;
import com.jalrolio.common.utils.SPUtils;

import java.util.List;

/**
 * Checks a drawn gesture. Setting: drawn twice, the second must match the first, then it is
 * stored under Constants.PATTERN. Checking: compared with the stored one.
 */
public class PatternHelper {

    public static final int MIN_SIZE = 4;

    private String message;

    /**
     * Holds the first drawing while a pattern is being set; it is cleared on any failure, so the
     * next drawing starts over.
     */
    private String tmpPassword;

    private boolean isOk;

    private boolean isFinish;

    public void validateForSetting(List<Integer> hitList) {
        isFinish = false;
        // A drawing that is too short also discards the first one, so setting restarts from
        // scratch.
        if (hitList == null || hitList.size() < MIN_SIZE) {
            tmpPassword = null;
            isOk = false;
            message = AppUtils.getContext().getString(R.string.pattern_size_error, MIN_SIZE);
            return;
        }
        if (TextUtils.isEmpty(tmpPassword)) {
            tmpPassword = convert(hitList);
            isOk = true;
            message = AppUtils.getString(R.string.pattern_again);
            return;
        }
        if (tmpPassword.equals(convert(hitList))) {
            SPUtils.getInstance().put(Constants.PATTERN, tmpPassword);
            isOk = true;
            isFinish = true;
            message = AppUtils.getString(R.string.pattern_set_success);
        } else {
            tmpPassword = null;
            isOk = false;
            message = AppUtils.getString(R.string.pattern_diff);
        }
    }

    public void validateForChecking(List<Integer> hitList) {
        // There is no minimum size here; with nothing stored, getString gives null and equals
        // fails, so the check is false.
        isOk = hitList != null && convert(hitList).equals(SPUtils.getInstance().getString(Constants.PATTERN, null));
        isFinish = isOk;
        message = AppUtils.getString(isOk ? R.string.pattern_checking : R.string.pattern_error);
    }

    public String getMessage() {
        return message;
    }

    public boolean isOk() {
        return isOk;
    }

    public boolean isFinish() {
        return isFinish;
    }

    private String convert(List<Integer> hitList) {
        // Joins the points with commas, so 0, 4, 8, 5 gives "0,4,8,5", the form that is stored and
        // compared.
        return TextUtils.join(",", hitList);
    }
}
