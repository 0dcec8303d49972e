/*
 * Runs background work on two fixed-size pools created on first use: net with five threads at
 * priority 5 and hide with four threads at priority 4. Before a RequestTask is queued it gets a
 * tag made of the pool name, its hash in hex and a counter shared by both pools, e.g.
 * "net1f2e3d_7".
 */
package com.ralretia.bridge.pool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <pre>
 *   帮助类，管理两个线程池，首次使用时创建
 *        a. net
 *        b. hide
 * </pre>
 */
public class ThreadPools {
    private static ThreadPoolExecutor netPool;
    private static ThreadPoolExecutor hidePool;
    private static final AtomicInteger counter = new AtomicInteger(1);

    private static String assignTag(StringBuilder sb, RequestTask<?,?> task) {
        String tag = sb.append(Integer.toHexString(task.hashCode()))
                .append("_").append(counter.getAndIncrement()).toString();
        task.setTag(tag);
        return tag;
    }

    public static String executeNet(Runnable task) {
        synchronized ("net") {
            // The null check and creation run under a lock so two first callers do not build two
            // pools.
            if (netPool == null) netPool = createPool("net", 5, 5);
        }
        if (task instanceof RequestTask<?,?>) {
            assignTag(new StringBuilder("net"), (RequestTask<?,?>) task);
        }
        netPool.execute(task);
        return null;
    }

    public static String executeHide(Runnable task) {
        synchronized ("hide") {
            if (hidePool == null) hidePool = createPool("hide", 4, 4);
        }
        if (task instanceof RequestTask<?,?>) {
            assignTag(new StringBuilder("hide"), (RequestTask<?,?>) task);
        }
        hidePool.execute(task);
        return null;
    }

    /**
     * AbortPolicy throws RejectedExecutionException on rejection; with an unbounded queue that
     * happens only after shutdown.
     */
    private static ThreadPoolExecutor createPool(String name, int core, int priority){
        // Core equals max, so the pool never grows beyond core. The queue is unbounded, so extra
        // tasks wait. The priority is passed on to the thread factory.
        return new ThreadPoolExecutor(core, core,
                60, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(name, priority),
                new ThreadPoolExecutor.AbortPolicy());
    }
}
