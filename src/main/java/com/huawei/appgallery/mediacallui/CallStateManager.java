/*
 * Process-wide registry for calls: a primary and a secondary manager slot, a session-id map of
 * tracked machines, and an anti-harassment tracker per number. addCallMachine prunes stale entries
 * before inserting and trims the map once it passes 500 entries. checkCallAttack stores a record
 * per incoming call until one number has more than five. Then, if the oldest record lies under 60
 * before the new call by TimeFormatUtils.getSecondsBetween, it toasts, marks the number in
 * attackToastTimes and drops that number's records. isAttackBlocked then reports the number as
 * blocked until more than 120 have passed since the mark.
 */
package com.huawei.appgallery.mediacallui;

import android.content.Context;
import android.text.TextUtils;

import android.widget.Toast;
import com.huawei.appgallery.mediacallui.utils.TimeFormatUtils;
import com.huawei.appgallery.mediacallui.utils.ToastUtils;
import com.huawei.appgallery.quicknotekit.CallPageListener;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.sns.welink.common.api.UserInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CallStateManager {
    private static final String TAG = CallStateManager.class.getSimpleName();
    /**
     * Set from outside; ActivityFrontListener, CallNotificationManager and MediaCallModule read
     * the primary slot.
     */
    private MediaCallManager primaryMachine;
    private MediaCallManager secondaryMachine;
    /**
     * Insertion-ordered, so iteration starts at the earliest added session; the trimming in
     * addCallMachine relies on that.
     */
    private LinkedHashMap<String, MediaCallManager> callMachines =
            new LinkedHashMap<String, MediaCallManager>();
    // 通话反骚扰弹框展示时间队列
    private HashMap<String, Long> attackToastTimes = new HashMap<>();
    /**
     * Keyed by manager; a second record for the same manager replaces the value but keeps its
     * original position in iteration order.
     */
    private LinkedHashMap<MediaCallManager, CallRecord> callRecords =
            new LinkedHashMap<MediaCallManager, CallRecord>();

    private static final class InstanceHolder {
        private static final CallStateManager INSTANCE = new CallStateManager();
    }

    public static final CallStateManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private CallStateManager() {
    }

    public MediaCallManager getPrimaryMachine() {
        return primaryMachine;
    }

    public void setPrimaryMachine(MediaCallManager primaryMachine) {
        this.primaryMachine = primaryMachine;
    }

    public MediaCallManager getSecondaryMachine() {
        return secondaryMachine;
    }

    public void setSecondaryMachine(MediaCallManager secondaryMachine) {
        this.secondaryMachine = secondaryMachine;
    }

    public MediaCallManager getCallMachine(String sessionId) {
        return callMachines.get(sessionId);
    }

    /**
     * Two pruning passes run before the put. First, every call-step-1 machine whose receive time
     * lies more than 5 before now is removed. Then, if more than 500 entries remain, only the
     * first step-1 entry is dropped. Example: 501 entries with none stale lose their first step-1
     * entry, and the put brings the map back to 501.
     */
    public void addCallMachine(String sessionId, MediaCallManager machine) {
        Iterator<Map.Entry<String, MediaCallManager>> it = callMachines.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, MediaCallManager> entry = it.next();
            // getStateMachine is dereferenced without a check, so every stored step-1 manager
            // needs a state machine here.
            if (entry.getValue().getCallStep() == 1
                    && TimeFormatUtils.getSecondsBetween(
                            entry.getValue().getStateMachine().getOnReceiveCallTime(),
                            new Date().getTime()) > 5) {
                it.remove();
            }
        }

        if (callMachines.size() > 500) {
            Iterator<Map.Entry<String, MediaCallManager>> iterator =
                    callMachines.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, MediaCallManager> entry = iterator.next();
                if (entry.getValue().getCallStep() == 1) {
                    iterator.remove();
                    // Only one entry is removed per call, so the map stays above 500 when it holds
                    // no step-1 entry.
                    break;
                }
            }
        }
        callMachines.put(sessionId, machine);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null userId matches a machine whose caller
     * id is null.
     */
    public boolean hasCallWithUser(String userId) {
        for (Map.Entry<String, MediaCallManager> entry : callMachines.entrySet()) {
            if (TextUtils.equals(entry.getValue().getStateMachine().getCallerId(), userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Call step 2 is the only value this check looks for.
     */
    public boolean hasConnectedCall() {
        for (Map.Entry<String, MediaCallManager> entry : callMachines.entrySet()) {
            if (entry.getValue().getCallStep() == 2) {
                return true;
            }
        }
        return false;
    }

    public void removeCallRecord(MediaCallManager machine) {
        callRecords.remove(machine);
    }

    /**
     * Counts the stored records for number and keeps the timestamp of the first match in iteration
     * order. Example: six stored records, the first 40 before the new call's receive time, gives
     * count 6 and a gap under 60, so the number is flagged and its records cleared. With five or
     * fewer matches a record is stored for machine instead; above five the method returns without
     * storing, even when the gap test fails.
     */
    public void checkCallAttack(MediaCallManager machine, String number) {
        int count = 0;
        long firstCallTime = 0;
        for (Map.Entry<MediaCallManager, CallRecord> entry : callRecords.entrySet()) {
            if (TextUtils.equals(entry.getValue().getNumber(), number)) {
                count++;
                if (firstCallTime == 0) {
                    firstCallTime = entry.getValue().getTimestamp();
                }
            }
        }

        if (count > 5) {
            if (firstCallTime != 0 && machine.getStateMachine() != null) {
                long lastTime = machine.getStateMachine().getOnReceiveCallTime();
                if (TimeFormatUtils.getSecondsBetween(firstCallTime, lastTime) < 60) {
                    attackToastTimes.put(number, new Date().getTime());
                    // The formatted toast appears only if the lookup returns user info; its text
                    // receives the display name and the value 2 as format arguments.
                    MediaCallModule.getInstance().fetchUserInfo(number, new CallPageListener() {
                        @Override
                        public void onUserInfoLoaded(UserInfo userInfo) {
                            if (userInfo == null) {
                                return;
                            }
                            Context context = MediaCallModule.getInstance().getAppContext();
                            ToastHelper.makeToast(context, context.getString(MediaCallStrings.mediacall_attack_toast, userInfo.getDisplayName(), 2), Toast.LENGTH_SHORT).show();
                        }
                    });
                    ToastUtils.showToast(MediaCallStrings.mediacall_attack_toast);
                    // Clearing the number's records restarts the count, so six new records must be
                    // stored before the number can be flagged again.
                    Iterator<Map.Entry<MediaCallManager, CallRecord>> it =
                            callRecords.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<MediaCallManager, CallRecord> entry = it.next();
                        if (TextUtils.equals(entry.getValue().getNumber(), number)) {
                            it.remove();
                        }

                    }
                }
            } else {
                MediaCallLogger.INSTANCE.error(TAG, "CallStateMachine can not empty");
            }
            return;
        }
        callRecords.put(machine, new CallRecord(number));
    }

    /**
     * An entry past 120 is deleted only when it is queried, so unqueried numbers stay in the map.
     */
    public boolean isAttackBlocked(String number) {
        if (ListUtils.isMapEmpty(attackToastTimes)) {
            return false;
        }

        Long lastTime = attackToastTimes.get(number);
        if (lastTime == null) {
            return false;
        }
        if (TimeFormatUtils.getSecondsBetween(lastTime, new Date().getTime()) > 120) {
            attackToastTimes.remove(number);
            return false;
        }
        return true;
    }

    /**
     * Used on sign-out by MediaCallModule; the primary and secondary slots and the attack records
     * are left untouched.
     */
    public void clearCallMachines() {
        callMachines.clear();
    }

    public void removeCallMachine(String callId) {
        if (callMachines != null) {
            callMachines.remove(callId);
        }
    }

    /**
     * The timestamp is taken when checkCallAttack creates the record, not from the state machine.
     */
    private static class CallRecord {
        private long timestamp;
        private String number;

        public CallRecord(String number) {
            this.number = number;
            this.timestamp = new Date().getTime();
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getNumber() {
            return number;
        }
    }
}
