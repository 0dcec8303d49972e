/*
 * Puts one fragment per TabHost tab into a container view. Each tab's TabInfo holds the fragment
 * class, its arguments, its tag and, later, the fragment itself. onTabChanged detaches the
 * previous tab's fragment, then adds or reattaches the new one in the same transaction, and
 * finally tells an optional listener.
 */
package com.ralretia.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;

/**
 * Shows one fragment per tab of a TabHost in the container view: the tab's fragment is added on
 * first selection and attached again later, the previous one detached.
 */
public class TabManager implements TabHost.OnTabChangeListener, TabHost.TabContentFactory {
    private final FragmentActivity activity;
    private final TabHost tabHost;
    private final int containerId;
    private final HashMap<String, TabInfo> tabs = new HashMap<String, TabInfo>();
    /**
     * The tab whose fragment is currently attached, or null before the first change.
     */
    private TabInfo lastTab;
    private OnTabChangeListener listener;

    public TabManager(FragmentActivity activity, TabHost tabHost, int containerId) {
        this.activity = activity;
        this.tabHost = tabHost;
        this.containerId = containerId;
        // Registering before any addTab matters: TabHost selects the first tab as soon as it is
        // added and reports that through this listener.
        tabHost.setOnTabChangedListener(this);
    }

    /**
     * A fragment left from a saved state under the tab's tag is reused, detached until selected.
     */
    public void addTab(TabHost.TabSpec tabSpec, TabInfo info) {
        tabSpec.setContent(this);
        // Without an explicit tag, the fragment is tagged with the TabSpec's tag.
        if (info.tag == null) info.tag = tabSpec.getTag();
        FragmentManager fm = activity.getSupportFragmentManager();
        info.fragment = fm.findFragmentByTag(info.tag);
        if (info.fragment != null && !info.fragment.isDetached()) {
            fm.beginTransaction().detach(info.fragment).commit();
        }
        // The map key is always the TabSpec tag, which is the id that onTabChanged receives, even
        // when the info's tag differs.
        tabs.put(tabSpec.getTag(), info);
        tabHost.addTab(tabSpec);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public TabInfo getTabInfo(String tag) {
        return tabs.get(tag);
    }

    @Override
    public View createTabContent(String tag) {
        // The real content lives in the container; the TabHost gets an empty view.
        return new View(activity);
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo newTab = tabs.get(tabId);
        // Reselecting the current tab skips the transaction but still notifies the listener below.
        if (lastTab != newTab) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Detaching keeps the fragment in the manager with its state, so reattaching restores
            // it instead of recreating it.
            if (lastTab != null && lastTab.fragment != null) ft.detach(lastTab.fragment);
            if (newTab != null) {
                if (newTab.fragment == null) {
                    // Built from the class name and arguments, and added under the info's tag so
                    // addTab can find it again after a state restore.
                    newTab.fragment = Fragment.instantiate(activity, newTab.clss.getName(), newTab.args);
                    ft.add(containerId, newTab.fragment, newTab.tag);
                } else {
                    ft.attach(newTab.fragment);
                }
            }
            lastTab = newTab;
            ft.commit();
            // Runs the transaction now, so the new fragment is in place before the listener is
            // called.
            fm.executePendingTransactions();
        }
        // The listener gets the info's tag, or the raw tab id when no info is registered for it.
        if (listener != null) listener.onTabChanged(newTab != null ? newTab.tag : tabId);
    }

    public static class TabInfo {
        private final Class<? extends Fragment> clss;
        private final Bundle args;
        private String tag;
        private Fragment fragment;

        public TabInfo(Class<? extends Fragment> clss, Bundle args) {
            this.clss = clss;
            this.args = args;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Null until the tab is first selected.
         */
        public Fragment getFragment() {
            return fragment;
        }
    }

    public interface OnTabChangeListener {
        void onTabChanged(String tag);
    }
}
