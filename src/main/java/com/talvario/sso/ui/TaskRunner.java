/*
 * Runs registered task ids on a lazily created eight-thread pool. It reports each finished id,
 * then a final completion signal, through a Handler to a TaskListener. setListener must come
 * first, because it creates the id table and the handler. markPending then registers ids, runAll
 * dispatches them, and release tears everything down, so setListener is needed again afterwards. A
 * counter guarded by the instance lock decides when the completion signal is sent.
 */
package com.talvario.sso.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在线程池中派发登记的任务, 并在主线程回调结果
 */
public class TaskRunner {
    private static TaskRunner instance;

    private ExecutorService executor;
    private TaskListener listener;

    private Handler handler;

    private SparseBooleanArray finished;

    /**
     * Counts dispatched tasks not yet counted down, plus one guard that runAll holds while
     * dispatching.
     */
    private int remaining;

    private TaskRunner() {
    }

    public static TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
        if (finished == null) {
            finished = new SparseBooleanArray();
        }
        if (handler == null) {
            // Built with the no-argument Handler constructor, so messages arrive on the looper of
            // the thread that first calls setListener.
            handler = createHandler();
        }
        finished.clear();
    }

    @SuppressLint("HandlerLeak")
    private Handler createHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Messages that arrive after release find listener null and are dropped. A task id
                // of 291 would reach over() instead of task().
                if (listener != null) {
                    // 291 表示全部任务已执行完毕
                    if (msg.what == 291) {
                        listener.over();
                    } else {
                        listener.task(msg.what);
                    }
                }
            }
        };
    }

    public void markPending(int what) {
        finished.put(what, false);
    }

    public void runAll() {
        // Entries stored as true are skipped.
        synchronized (this) {
            // The guard increment stops a fast task from bringing remaining to zero before every
            // id is dispatched. With no pending ids, the count goes 1 then 0 at countDown and
            // over() fires at once. With two pending ids, it goes 1, then 3, and over() follows
            // the third countDown.
            remaining++;
        }
        for (int i = 0; i < finished.size(); i++) {
            runTask(i);
        }
        countDown();
    }

    private void runTask(int index) {
        int what = finished.keyAt(index);
        if (!finished.get(what)) {
            executeTask(what);
        }
    }

    private void executeTask(final int what) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(8);
        }
        synchronized (this) {
            remaining++;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each task only sleeps 200 ms before reporting its id.
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                sendResult(what);
                countDown();
            }

        });
    }

    private synchronized void countDown() {
        if (--remaining == 0) {
            sendResult(291);
        }
    }

    private synchronized void sendResult(int what) {
        synchronized (TaskRunner.class) {
            if (handler != null) {
                handler.sendEmptyMessage(what);
            }
        }
    }

    public void release() {
        if (executor != null) {
            executor.shutdown();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (finished != null) {
            finished.clear();
        }
        executor = null;
        finished = null;
        listener = null;
        handler = null;
    }

    /**
     * 任务执行结果监听器
     */
    public interface TaskListener {
        /**
         * 一项任务执行完毕
         *
         * @param what 任务标识
         */
        void task(int what);

        /**
         * 所有任务执行完毕
         */
        void over();
    }
}
