/*
 * Runs periodic analytics work as a JobScheduler job: onStartJob hands an ExecuteJobTask to
 * RxJava's io scheduler and returns true, so the job stays active while the task runs off the main
 * thread and later reports completion itself.
 */
package com.zhihu.android.data.analytics;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import com.zhihu.android.data.analytics.util.Log2;

public class ZAPeriodicExecuteJobService extends JobService {

    private class ExecuteJobTask implements Runnable {

        private Context context;
        private JobParameters jobParameters;

        public ExecuteJobTask(Context context, JobParameters jobParameters) {
            this.context = context;
            this.jobParameters = jobParameters;
        }

        @Override
        public void run() {
            Log2.log("ZA start Job Service");
            AnalyticsCore.getInstance().onPeriodicExecute();
            LogUploader.flushLogs(context);
            // Ends the job after the flush; false asks the system not to retry it.
            jobFinished(jobParameters, false);
        }
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        io.reactivex.Completable.fromRunnable(new ExecuteJobTask(this, jobParameters)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning true asks the system to reschedule the job if it is stopped early.
        return true;
    }
}
