package com.zhihu.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.zhihu.android.api.net.ApiServiceFactory;
import com.zhihu.android.backend.BackendServer;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Starts the backend stand-in from the test seed (backend-seed.json), points the app's API
 * base-URL setting at it, and stops it after the test. The app's Schedulers.io() work and its
 * AsyncTasks (the cloud-id lookup, the device registry, ...) run on threads the rule counts, so
 * {@link #idle()} can wait for them and run what they post back to the main looper.
 */
public class BackendRule extends ExternalResource {

    private BackendServer server;
    private ExecutorService threads;
    /**
     * Counts tasks handed to counted() that have not finished yet. It is read from the test thread
     * and written from worker threads, hence the atomic.
     */
    private final AtomicInteger running = new AtomicInteger();

    @Override
    protected void before() throws Throwable {
        URL seed = BackendRule.class.getResource("/backend-seed.json");
        server = BackendServer.start(new File(seed.toURI()));
        ApiServiceFactory.setBaseUrl(server.baseUrl());
        threads = Executors.newCachedThreadPool();
        // Every io task goes to the cached pool, so one task never waits behind another. Each task
        // is counted before it is queued.
        Scheduler io = Schedulers.from(command -> counted(threads, command));
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        // AsyncTasks keep their serial executor, as execute() gives them.
        ShadowPausedAsyncTask.overrideExecutor(command -> counted(AsyncTask.SERIAL_EXECUTOR, command));
    }

    /**
     * The count rises before execute and falls in a finally block, so it never reads zero between
     * hand-off and start. A task that throws still lowers it.
     */
    private void counted(Executor executor, Runnable command) {
        running.incrementAndGet();
        executor.execute(() -> {
            try {
                command.run();
            } finally {
                running.decrementAndGet();
            }
        });
    }

    @Override
    protected void after() {
        // The hooks are reset before the pool is shut down, so work scheduled after the test takes
        // the default schedulers and not this pool.
        RxJavaPlugins.reset();
        ShadowPausedAsyncTask.reset();
        ApiServiceFactory.setBaseUrl(null);
        threads.shutdownNow();
        server.stop();
    }

    public BackendServer server() {
        return server;
    }

    /**
     * Runs the main looper until the app's io work and AsyncTasks are done and nothing they posted
     * back is left (at most about ten seconds).
     */
    public void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Up to 2000 rounds with a 5 ms sleep each comes to about ten seconds of sleeping, plus
        // the time the looper tasks take.
        for (int i = 0; i < 2000; i++) {
            main.idle();
            // Both checks come after main.idle(). A finished task may have posted to the looper,
            // and a looper task may start new io work, so either condition alone could end the
            // wait too early.
            if (running.get() == 0 && main.isIdle()) {
                return;
            }
            pause();
        }
        throw new AssertionError("the app's io work did not finish");
    }

    /**
     * Waits for the app's io work and AsyncTasks without running the main looper (at most about ten
     * seconds), as a request sent from a closing sheet is answered on a device while the sheet's
     * animation still runs; the host's sheets close at once.
     */
    public void awaitBackground() {
        // Unlike idle(), this returns without failing when the ten seconds run out, and it never
        // runs the looper.
        for (int i = 0; i < 2000 && running.get() > 0; i++) {
            pause();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
