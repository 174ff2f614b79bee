/*
 * Adapts Android's AccessibilityNodeProvider to overridable methods that work on
 * AccessibilityNodeInfoCompat wrappers. The no-argument constructor picks a platform provider by
 * SDK level. That provider sends each framework callback to this object's createNodeInfo,
 * findNodesByText, performAction or findVirtualNode, and unwraps any compat result before
 * returning it. The base versions return null or false, so the virtual tree stays empty until they
 * are overridden.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a provider for accessibility node info hierarchy of a virtual
 * view tree.
 */
public class AccessibilityNodeProviderCompat {

    /**
     * Platform provider that holds its owning compat object and routes every callback to it. A
     * null from the owner goes back to the framework as null.
     */
    static class Api16Provider extends AccessibilityNodeProvider {
        final AccessibilityNodeProviderCompat owner;

        Api16Provider(AccessibilityNodeProviderCompat bridge) {
            this.owner = bridge;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            AccessibilityNodeInfoCompat compat = this.owner.createNodeInfo(virtualViewId);
            if (compat == null) {
                return null;
            }
            return compat.unwrap();
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String searched, int virtualViewId) {
            List<AccessibilityNodeInfoCompat> nodeInfoCompatList = this.owner.findNodesByText(searched, virtualViewId);
            if (nodeInfoCompatList == null) {
                return null;
            }
            // Each wrapper is unwrapped in list order into a new list, so the framework gets
            // platform node objects rather than compat wrappers.
            List<AccessibilityNodeInfo> result = new ArrayList<>();
            int infoCount = nodeInfoCompatList.size();
            for (int i = 0; i < infoCount; i++) {
                result.add(nodeInfoCompatList.get(i).unwrap());
            }
            return result;
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            return this.owner.performAction(virtualViewId, action, arguments);
        }
    }

    /**
     * Used from API 19. findFocus passes its focus argument to findVirtualNode unchanged and
     * unwraps the result.
     */
    static class Api19Provider extends Api16Provider {
        Api19Provider(AccessibilityNodeProviderCompat bridge) {
            super(bridge);
        }

        @Override
        public AccessibilityNodeInfo findFocus(int focus) {
            AccessibilityNodeInfoCompat compat = this.owner.findVirtualNode(focus);
            if (compat == null) {
                return null;
            }
            return compat.unwrap();
        }
    }

    /**
     * The provider built for this SDK level, null below API 16, or whatever object the second
     * constructor was given.
     */
    private final Object provider;

    /**
     * KITKAT is checked first so API 19 and later also get findFocus. For example, SDK 18 falls
     * through to the JELLY_BEAN branch and gets an Api16Provider.
     */
    public AccessibilityNodeProviderCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.provider = new Api19Provider(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.provider = new Api16Provider(this);
        } else {
            this.provider = null;
        }
    }

    public AccessibilityNodeProviderCompat(Object provider) {
        this.provider = provider;
    }

    public Object getProvider() {
        return this.provider;
    }

    public AccessibilityNodeInfoCompat createNodeInfo(int virtualViewId) {
        return null;
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    /**
     * Returning null here makes the platform provider return null, not an empty list.
     */
    public List<AccessibilityNodeInfoCompat> findNodesByText(String text, int virtualViewId) {
        return null;
    }

    public AccessibilityNodeInfoCompat findVirtualNode(int virtualViewId) {
        return null;
    }
}
