// Stands in for the CleverTap Signed Call SDK's JobSchedulerSocketService (clevertap-signedcall-sdk is not served); the VoIP call service is not rebuilt.
package com.clevertap.android.signedcall.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.clevertap.android.signedcall.interfaces.PersistentSocketJobListener;

/** The job that keeps the signalling socket up; it tells its listener when it starts. */
public class JobSchedulerSocketService extends JobService {

    private static JobSchedulerSocketService instance;
    private static PersistentSocketJobListener jobListener;

    public static synchronized JobSchedulerSocketService getInstance(PersistentSocketJobListener listener) {
        jobListener = listener;
        if (instance == null) {
            instance = new JobSchedulerSocketService();
        }
        return instance;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (jobListener != null) {
            jobListener.onJobStarted();
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
