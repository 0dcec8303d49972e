/*
 * Keeps one process-wide stack of UmbraActivity instances. Each activity pushes itself when
 * created and removes itself when destroyed, so top returns the newest one still on the stack.
 * finishAll finishes every entry from newest to oldest.
 */
package com.ralretia.activity;

import java.util.Stack;

public class ActivityStack {
    private static Stack<UmbraActivity> stack = new Stack<UmbraActivity>();

    public static void finishAndRemove(UmbraActivity activity) {
        if (null != activity) {
            activity.finish();
            stack.remove(activity);
        }
    }

    public static UmbraActivity top() {
        // Returns null rather than throwing when the stack is empty.
        return !stack.isEmpty() ? stack.peek() : null;
    }

    public static void remove(UmbraActivity activity) {
        if (activity != null) {
            stack.remove(activity);
        }
    }

    public static void push(UmbraActivity activity) {
        if (null != activity && null != stack) {
            stack.push(activity);
        }
    }

    public static void finishAll() {
        while (!stack.isEmpty()) {
            UmbraActivity activity = stack.pop();
            finishAndRemove(activity);
        }
        stack.clear();
    }
}
