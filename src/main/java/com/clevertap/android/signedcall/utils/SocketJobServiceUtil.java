/*
 * Schedules and cancels one JobScheduler job, id 1099, that runs JobSchedulerSocketService.
 * startSocketJobService first asks isJobIdRunning whether a job with that id is pending, and
 * builds and schedules the job only when none is. cancelJobService removes it again. Each method
 * catches any exception, logs it at debug level and prints the stack trace instead of passing it
 * to the caller.
 */
package com.clevertap.android.signedcall.utils;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.interfaces.PersistentSocketJobListener;
import com.clevertap.android.signedcall.services.JobSchedulerSocketService;

public class SocketJobServiceUtil {

    public static void cancelJobService(Context context){
        try{
            // If getSystemService returns null, the cancel call throws, and the catch below logs
            // that failure.
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Cancels only the persistent-socket job 1099, leaving other jobs of this app scheduled.
            jobScheduler.cancel(1099);
        } catch (Exception e){
            SignedCallAPI.getLogger().debug("[SignedCall]", "Failure while cancelling the persistent-socket job service: "+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Looks only at the jobs returned by getAllPendingJobs. It returns false both when the id is
     * absent and when the lookup throws, so a failed lookup lets startSocketJobService schedule
     * the job again.
     */
    private static boolean isJobIdRunning(Context context, int jobId) {
        try {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            for (JobInfo job : jobScheduler.getAllPendingJobs()) {
                if (job.getId() == jobId) {
                    return true;
                }
            }
        } catch (Exception e){
            SignedCallAPI.getLogger().debug("[SignedCall]", "Exception while getting the running Jobs: "+e.getLocalizedMessage());
            e.printStackTrace();
        }
        return false;
    }

    public static void startSocketJobService(Context context, PersistentSocketJobListener jobListener) {
        try{
            // The same id 1099 is used here, in the builder below and in cancelJobService, so all
            // three refer to one job.
            if (!isJobIdRunning(context, 1099)) {
                // Only the class of the returned instance is used below, to name the component the
                // job starts.
                JobSchedulerSocketService socketService = JobSchedulerSocketService.getInstance(jobListener);
                // The backoff policy is linear, so retries wait 4000 ms, 8000 ms and so on.
                // Persisting the job across reboots requires the RECEIVE_BOOT_COMPLETED
                // permission. A 1 ms latency and deadline make it run almost at once, and NETWORK_TYPE_ANY
                // requires any network.
                JobInfo jobInfo = new JobInfo.Builder(1099, new ComponentName(context, socketService.getClass())).setBackoffCriteria(4000, JobInfo.BACKOFF_POLICY_LINEAR).setPersisted(true).setMinimumLatency(1).setOverrideDeadline(1).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build();
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                // With no scheduler available, nothing is scheduled and nothing is logged.
                if (jobScheduler != null) {
                    jobScheduler.schedule(jobInfo);
                }
            }
        } catch (Exception e){
            SignedCallAPI.getLogger().debug("[SignedCall]", "Exception while scheduling the persistent-socket job service: "+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

}
