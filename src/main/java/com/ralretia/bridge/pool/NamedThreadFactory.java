/*
 * Thread factory that gives pool threads readable names and a fixed priority. The pool counter is
 * shared by all factories and the thread counter belongs to each factory. A first factory named
 * "net" yields "p-net1-thread-1", then "p-net1-thread-2", and an empty name on the next factory
 * gives "p-2-thread-1".
 */
package com.ralretia.bridge.pool;

import android.text.TextUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;
    private int priority;

    public NamedThreadFactory(String name, int priority) {
        SecurityManager s = System.getSecurityManager();
        group = (s != null) ? s.getThreadGroup() : Thread.currentThread()
                .getThreadGroup();
        namePrefix = "p-"
                + (TextUtils.isEmpty(name) ? Integer.valueOf(poolNumber.getAndIncrement()) : name + poolNumber.getAndIncrement())
                + "-thread-";
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
        if (t.isDaemon())  t.setDaemon(false);
        // An out-of-range priority falls back to NORM_PRIORITY, so setPriority does not throw.
        if(priority > Thread.MAX_PRIORITY || priority < Thread.MIN_PRIORITY) priority = Thread.NORM_PRIORITY;
        t.setPriority(priority);
        return t;
    }
}
