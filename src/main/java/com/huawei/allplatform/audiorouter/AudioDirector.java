/*
 * Decides which audio mode is in effect. Modes above 1 become entries in an ordered first-priority
 * list, and modes 0 and 1 share one second-priority pair that is used only while the list is
 * empty. init rebuilds both from inputs, devicePlugForChange adds or removes list entries,
 * userClickForChange swaps the current action's pair, and getAudioRouter reports the current mode.
 * All list and pair changes run inside synchronized methods.
 */
package com.huawei.allplatform.audiorouter;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AudioDirector {

    private static final String TAG = "AudioDirector";

    /**
     * Ordered oldest to newest, and the last entry is the one whose mode is reported.
     */
    private List<AudioAction> mFirstPriorityActions = new ArrayList<AudioAction>();

    private AudioAction mSecondPriorityAction;

    /**
     * Stays -1 until setDefaultAudioMode is called, and -1 disables steering the pair toward a
     * default.
     */
    private int mDefaultAudioMode = -1;

    public AudioDirector() {
    }

    /**
     * Removes the first entry whose plugin mode equals mode and returns the next mode, or -1 if
     * nothing matched. When entries remain, the new last entry decides the result. When none
     * remain, the pair decides, but -1 is returned if the removed entry showed 1 or less and the
     * pair shows 0.
     */
    private synchronized int handleExtractPlugin(int mode) {
        int index = indexOf(mode);

        Log.i(TAG, "handleExtractPlugin : mFirstPriorityActions = " + mFirstPriorityActions.toString() + " index = " + index + " mode  = " + mode);

        if (index == -1) {
            Log.i(TAG, "handleExtractPlugin : index = " + index + " must return!!!! ");
            return  -1;
        }

        /*拔出手机外设*/
        if (mFirstPriorityActions.size() > 1) {
            mFirstPriorityActions.remove(index);
            int size = mFirstPriorityActions.size() - 1;
            // For example, entries (2,0) and a click-swapped (0,3): removing 2 leaves (0,3) last,
            // which shows 0, so it is swapped back and 3 is returned.
            if (mFirstPriorityActions.get(size).getAudioMode() <= 1) {
                mFirstPriorityActions.get(size).changeMode();
            }
            Log.i(TAG, "handleExtractPlugin : actionMode1 = " + mFirstPriorityActions.get(size).getAudioMode());
            return mFirstPriorityActions.get(size).getAudioMode();
        } else {
            AudioAction removed = mFirstPriorityActions.remove(index);
            if (mDefaultAudioMode != -1 && mSecondPriorityAction.getAudioMode() != mDefaultAudioMode) {
                mSecondPriorityAction.changeMode();
            }
            Log.d(TAG, "handleExtractPlugin mDefaultAudioMode : " + mDefaultAudioMode);
            Log.d(TAG, "handleExtractPlugin mSecondPriorityAction : " + mSecondPriorityAction.getAudioMode());
            if (removed.getAudioMode() <= 1 && mSecondPriorityAction.getAudioMode() == 0) {
                Log.i(TAG, "handleExtractPlugin : actionMode2 = " + -1);
                return -1;
            } else {
                Log.i(TAG, "handleExtractPlugin : actionMode3 = " + mSecondPriorityAction.getAudioMode());
                return mSecondPriorityAction.getAudioMode();
            }
        }
    }

    /**
     * Re-adds the mode at the end as a fresh (mode, 0) action and returns mode unchanged. Any
     * older entry with that plugin mode is dropped first, which also discards its click-swap.
     */
    private synchronized int handleInsertPlugin(int mode) {
        int index = indexOf(mode);

        Log.i(TAG, "handleInsertPlugin : mFirstPriorityActions size = " + mFirstPriorityActions.toString() + " index = " + index + " mode  = " + mode);

        if (index != -1) {
            try {
                mFirstPriorityActions.remove(index);
            } catch (Exception e) {
                Log.i(TAG, "handleInsertPlugin : error == " + e.getMessage());
            }
        }
        AudioAction action = new AudioAction(mode, 0);
        mFirstPriorityActions.add(action);

        return mode;
    }

    /**
     * Matches by plugin mode, so an entry click-swapped to show 0 or 1 is still found by its mode
     * above 1. Returns the first match or -1.
     */
    private synchronized int indexOf(int key) {

        int index = -1;
        if (mFirstPriorityActions.isEmpty()) {
            Log.i(TAG, "indexOf : List is Empty !!");
            return -1;
        }
        for (int i = 0; i < mFirstPriorityActions.size(); i++) {
            if (mFirstPriorityActions.get(i).getPluginMode() == key) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * type 1 inserts and type 0 removes; any other type returns -1 and leaves state untouched.
     */
    public int devicePlugForChange(int mode, int type) {
        if (type == 1) {
            return handleInsertPlugin(mode);
        } else if (type == 0) {
            return handleExtractPlugin(mode);
        } else {
            return -1;
        }
    }

    /**
     * With flag true, the chosen action is steered first: a list entry showing 1 or less is
     * swapped back to its plugin side, and the pair is swapped if it does not show the set
     * default.
     */
    public synchronized int getAudioRouter(boolean flag) {

        AudioAction action;
        if (!mFirstPriorityActions.isEmpty()) {
            /* 获取最后面一个，也就是上次新插入的设备一定最后面*/
            Log.i(TAG, "getAudioRouter : mFirstPriorityActions size == " + mFirstPriorityActions.size());
            if (flag && mFirstPriorityActions.get(mFirstPriorityActions.size() - 1).getAudioMode() <= 1) {
                mFirstPriorityActions.get(mFirstPriorityActions.size() - 1).changeMode();
            }
            action = mFirstPriorityActions.get(mFirstPriorityActions.size() - 1);
        } else {
            if(null == mSecondPriorityAction) {
                Log.i(TAG, "getAudioRouter : mSecondPriorityAction == null!! ");
                // A set default other than 0 builds the pair showing 1; otherwise the pair shows
                // 0.
                mSecondPriorityAction = mDefaultAudioMode != 0 && mDefaultAudioMode != -1 ? new AudioAction(1, 0) : new AudioAction(0, 1);
            }
            if (flag && mDefaultAudioMode != -1 && mSecondPriorityAction.getAudioMode() != mDefaultAudioMode) {
                    mSecondPriorityAction.changeMode();
            }
            action = mSecondPriorityAction;
        }

        int mode = action.getAudioMode();
        Log.i(TAG, "getAudioRouter : getAudioMode is " + mode);
        return mode;
    }

    /**
     * Each input of 1 or less replaces the pair, so the last such input wins. Each larger input
     * appends a list entry. The result comes from getAudioRouter(false), so no swap is applied.
     */
    public synchronized int init(List<Integer> inputs) {
        Log.i(TAG, "init : mFirstPriorityActions size is " + mFirstPriorityActions.size() + " content = " + mFirstPriorityActions.toString());
        if(mFirstPriorityActions.size() > 0) {
            mFirstPriorityActions.clear();
        }

        mSecondPriorityAction = null;
        if (!inputs.isEmpty()) {
            Log.i(TAG, "init : inputs is " + inputs.toString());
            for (Integer input : inputs) {
                if (input <= 1) {
                    /* 如果inputs存在听筒模式 */
                    mSecondPriorityAction = (input == 1) ? new AudioAction(1, 0) :
                            new AudioAction(0, 1);
                } else {
                    AudioAction action = new AudioAction(input, 0);
                    mFirstPriorityActions.add(action);
                }
            }
        } else {
            Log.i(TAG, "init : inputs is null!!");
        }

        /* 确保always BT always WiredHeadset same time present*/
        if (mFirstPriorityActions.size() > 1) {
            Log.i(TAG, "init : mFirstPriorityActions size = " + mFirstPriorityActions.size());
            int size = mFirstPriorityActions.size() - 1;
            // Example: inputs [3, 2] give a last entry showing 2, so the first two entries are
            // swapped to [2, 3], leaving 3 last.
            if (mFirstPriorityActions.get(size).getAudioMode() == 2) {
                /* 保证蓝牙在最后一个的设计正确性*/
                Collections.swap(mFirstPriorityActions,0,1);
            }
        }

        if(null == mSecondPriorityAction) {
            mSecondPriorityAction = mDefaultAudioMode != 0 && mDefaultAudioMode != -1 ? new AudioAction(1, 0) : new AudioAction(0, 1);
        }

        int mode = this.getAudioRouter(false);
        Log.i(TAG, "init : getAudioMode is " + mode);
        return mode;
    }

    /**
     * Rebuilds the pair to show 1 for any default other than 0, and 0 for a default of 0, which
     * drops any click-swap on the old pair.
     */
    public synchronized void setDefaultAudioMode(int DefaultAudioMode) {
        /* 保证内部蓝牙使用时，不能把实际默认值改变 */
        mSecondPriorityAction = (DefaultAudioMode == 0 !=  true )? new AudioAction(1, 0):
                            new AudioAction(0, 1);
        mDefaultAudioMode = DefaultAudioMode;
    }

    /**
     * The list entry or pair is swapped in place, so a (mode, 0) entry yields 0 on its first click
     * and mode on the next. With an empty list the pair must already exist.
     */
    public synchronized int userClickForChange() {
        AudioAction action;
        if (!mFirstPriorityActions.isEmpty()) {
            /* 获取最后面一个，也就是上次新插入的设备一定最后面*/
            action = mFirstPriorityActions.get(mFirstPriorityActions.size() - 1);
        } else {
            /* 动态设置切换不影响设置的默认值*/
            action = mSecondPriorityAction;
        }
        int mode = action.changeMode();
        Log.i(TAG, "userClickForChange : change mode is " + mode);
        return mode;
    }
}
