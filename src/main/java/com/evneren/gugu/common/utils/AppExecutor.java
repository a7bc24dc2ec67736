/*
 * Shares one process-wide thread pool. getInstance lazily creates a single AppExecutor, and every
 * ExecutorService call on it goes straight to a fixed pool with one thread per available
 * processor. All callers share the same threads and the same lifecycle, so a shutdown from any
 * caller stops the pool for everyone. getInstance keeps returning that same stopped instance
 * afterward.
 */
package com.evneren.gugu.common.utils;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AppExecutor implements ExecutorService{
    /**
     * Volatile so that a thread which sees a non-null value in the unlocked check of getInstance
     * also sees a fully constructed object.
     */
    private static volatile AppExecutor instance;
    /**
     * The thread count is read once, when the instance is built; for example, 8 cores give 8
     * threads. Extra tasks wait in the pool's unbounded queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    public static AppExecutor getInstance(){
        if(instance == null){
            synchronized (AppExecutor.class){
                // Checked again inside the lock so that two threads that both saw null do not each
                // create a pool.
                if(instance == null){
                    instance = new AppExecutor();
                }
            }
        }
        return instance;
    }
    private AppExecutor(){}

    @Override
    public void shutdown() {
        executor.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
       return executor.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return executor.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return executor.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return executor.awaitTermination(timeout,unit);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        return executor.submit(task,result);
    }

    @Override
    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        return executor.invokeAll(tasks);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return executor.invokeAll(tasks,timeout,unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
        return executor.invokeAny(tasks);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return executor.invokeAny(tasks,timeout,unit);
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
