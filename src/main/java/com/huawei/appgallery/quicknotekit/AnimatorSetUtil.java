package com.huawei.appgallery.quicknotekit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

public class AnimatorSetUtil {
    /**
     * Changes the caller's list by inserting a placeholder at index 0, so the list must be
     * modifiable.
     */
    public static void playTogetherWithDuration(AnimatorSet set, List<Animator> animatorList) {
        long duration = 0;
        int size = animatorList.size();
        for (int i = 0; i < size; i++) {
            Animator cleanAnimator = animatorList.get(i);
            // Longest end time over all children, e.g. delay 100 plus duration 300 gives 400.
            duration = Math.max(duration, cleanAnimator.getStartDelay() + cleanAnimator.getDuration());
        }
        // Placeholder animator spanning the longest child so the set lasts as long as all of them
        ValueAnimator fakeAnimator = ValueAnimator.ofInt(0, 0);
        fakeAnimator.setDuration(duration);
        animatorList.add(0, fakeAnimator);
        set.playTogether(animatorList);
    }
}
