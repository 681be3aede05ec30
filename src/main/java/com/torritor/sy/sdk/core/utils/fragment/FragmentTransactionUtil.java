/*
 * Runs single add, replace or remove fragment transactions on an activity's support fragment
 * manager. Each commit uses commitAllowingStateLoss, so a call made after the activity has saved
 * its state still goes through instead of throwing. Each method returns true once the commit is
 * queued, and false after logging any exception.
 */
package com.torritor.sy.sdk.core.utils.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

/**
 * Fragment 事务，状态保存后也不会抛出异常
 */
public class FragmentTransactionUtil {
    private static final String TAG = "sy-fragment-util";

    /**
     * Replaces whatever sits in containerId with fragment. A null activity or a failure inside the
     * transaction ends in the catch and yields false.
     */
    public static boolean safeReplace(FragmentActivity activity, int containerId, Fragment fragment, String tag) {
        try {
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(containerId, fragment, tag)
                    .commitAllowingStateLoss();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "safeReplace", e);
            return false;
        }
    }

    public static boolean safeAdd(FragmentActivity activity, int containerId, Fragment fragment, String tag) {
        try {
            // An already added instance is reported as a plain false instead of reaching the
            // fragment manager, which rejects adding the same fragment twice.
            if (fragment.isAdded()) {
                return false;
            }
            activity.getSupportFragmentManager().beginTransaction()
                    .add(containerId, fragment, tag)
                    .commitAllowingStateLoss();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "safeAdd", e);
            return false;
        }
    }

    public static boolean safeRemove(FragmentActivity activity, Fragment fragment) {
        try {
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "safeRemove", e);
            return false;
        }
    }
}
