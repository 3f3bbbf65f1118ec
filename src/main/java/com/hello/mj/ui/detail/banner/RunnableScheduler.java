/*
 * Schedules runnables on a Handler so that the queued message holds each runnable only weakly.
 * createTask wraps the runnable in a TaskNode, links the node right after the sentinel head, and
 * gives the node's WeakTask to the handler; the node's strong reference keeps the runnable alive
 * while it waits. When the task runs, it unlinks its own node and then calls the runnable. remove
 * finds and unlinks the node first, then asks the handler to drop the task. Every node shares the
 * scheduler's one lock, so all list changes are serialized.
 */
package com.hello.mj.ui.detail.banner;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Posts runnables through a handler. The queued tasks hold the runnables only weakly;
 * the strong references are kept in a lock-guarded linked list until the task runs or is removed.
 */
public class RunnableScheduler {

    /**
     * Passed to every node, including head, so one lock guards the whole list. It must be
     * reentrant because findTask calls unlink while already holding it.
     */
    private Lock lock = new ReentrantLock();

    private final WeakHandler handler = new WeakHandler();

    /**
     * Sentinel with a null runnable. It is never unlinked, and findTask starts from its next node,
     * so the null never matches a lookup for a real runnable.
     */
    final TaskNode head = new TaskNode(lock,null);

    /**
     * @see Handler#post(Runnable)
     */
    public final boolean post(Runnable runnable) {
        return handler.post(createTask(runnable));
    }

    /**
     * @see Handler#postDelayed(Runnable, long)
     */
    public final boolean postDelayed(Runnable runnable, long delay) {
        return handler.postDelayed(createTask(runnable), delay);
    }

    /**
     * @see Handler#removeCallbacks(Runnable)
     */
    public final void remove(Runnable runnable) {
        // Matching is by identity, and new nodes go straight after head, so the most recent
        // posting is found first. Posting r twice gives head, n2, n1, and one remove(r) cancels
        // only n2's task, leaving n1 queued.
        WeakTask task = head.findTask(runnable);
        if (null != task) {
            // Must pass the WeakTask rather than the runnable, because the handler only ever
            // received the task.
            handler.removeCallbacks(task);
        }
    }

    private WeakTask createTask(Runnable runnable) {
        // Checked before any node is created, so a null runnable leaves the list unchanged.
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        TaskNode taskNode = new TaskNode(lock,runnable);

        head.linkAfter(taskNode);
        return taskNode.task;
    }
    private final Handler.Callback callback = null;

    private static class WeakHandler extends Handler {
        private final WeakReference<Handler.Callback> callbackRef;

        WeakHandler() {
            super();
            this.callbackRef = null;
        }

        /**
         * Runnables posted through the scheduler are run by the Handler's own dispatch of the
         * message callback and do not pass through this method.
         */
        @Override
        public void handleMessage(Message msg) {
            if (callbackRef == null) {
                return;
            }
            Handler.Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }

    /**
     * The Runnable actually queued in the handler. It holds both the user runnable and its node
     * weakly, so the only strong path to the runnable is the linked node.
     */
    static class WeakTask implements Runnable {

        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<TaskNode> nodeRef;

        WeakTask(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable runnable = runnableRef.get();
            TaskNode taskNode = nodeRef.get();
            if (null != taskNode) {
                // Unlinking first drops the list's strong reference, so the node and runnable can
                // be collected once this run ends, even if the runnable throws.
                taskNode.unlink();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    static class TaskNode {
        final WeakTask task;
        final Runnable runnable;
        Lock lock;
        TaskNode prev;
        TaskNode next;

        public TaskNode(Lock lock,Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            this.task = new WeakTask(new WeakReference<Runnable>(runnable), new WeakReference<TaskNode>(this));
        }


        /**
         * Joins the neighbours to each other, then clears this node's own links. A second call
         * therefore sees null links and leaves the neighbours untouched.
         */
        public WeakTask unlink() {
            lock.lock();
            try {
                if(prev!=null){
                    prev.next = this.next;
                }
                if(next!=null){
                    next.prev = this.prev;
                }

                this.prev = null;
                this.next = null;
            } finally {
                lock.unlock();
            }
            return task;
        }

        public void linkAfter(TaskNode node) {
            lock.lock();
            try {
                // The old successor's back link is redirected first, while next still names it.
                // The following lines then point the new node and this node at each other.
                if(next!=null){
                    next.prev = node;
                }

                node.next = next;
                next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * Searches only the nodes after this one, so call it on head. On a match it unlinks the
         * node and returns its task; if no node holds the runnable it returns null.
         */
        public WeakTask findTask(Runnable runnable){
            lock.lock();
            try {
                TaskNode p = this.next;
                while (p != null) {
                    if (p.runnable == runnable) {
                        WeakTask task = p.unlink();
                        return task;
                    }
                    p = p.next;
                }
            } finally {
                lock.unlock();
            }
            return null;
        }
    }

}
