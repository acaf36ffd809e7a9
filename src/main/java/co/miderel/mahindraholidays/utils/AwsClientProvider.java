/*
 * Lazily builds and caches the AWS credentials, an S3 client and a transfer utility, each created
 * once per provider instance and reused afterwards. getTransferUtility calls getS3Client, which
 * calls initCredentials, so the first call to either public getter blocks until AWSMobileClient
 * finishes initializing. The S3 region is read from the "S3TransferUtility" section of the app's
 * AWS configuration.
 */
package co.miderel.mahindraholidays.utils;

import android.content.Context;
import android.util.Log;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;

import java.util.concurrent.CountDownLatch;

import org.json.JSONException;

public class AwsClientProvider {

    private static final String TAG = "z";

    private TransferUtility transferUtility;
    private AmazonS3Client s3Client;
    private AWSCredentialsProvider credentialsProvider;

    /**
     * Blocks the calling thread on a one-count latch until AWSMobileClient reports a result or an
     * error. Both callbacks count down, so a failed initialization still unblocks the caller, and
     * the field is then set to the AWSMobileClient instance anyway. If the wait is interrupted,
     * the interrupt flag is restored and null is returned. The field stays null in that case, so a
     * later call tries again.
     */
    private AWSCredentialsProvider initCredentials(final Context context) {
        if (credentialsProvider == null) {
            final CountDownLatch latch = new CountDownLatch(1);

            AWSMobileClient
                    .getInstance()
                    .initialize(context, new Callback<UserStateDetails>() {
                        @Override
                        public void onResult(UserStateDetails userStateDetails) {
                            latch.countDown();
                        }

                        @Override
                        public void onError(Exception e) {
                            Log.e(TAG, "onError: ", e);
                            latch.countDown();
                        }
                    });

            try {
                latch.await();
                credentialsProvider = AWSMobileClient.getInstance();
            } catch (InterruptedException exception) {
                Logger.logError(TAG, exception.toString());
                Thread.currentThread().interrupt();
            }
        }

        return credentialsProvider;
    }

    /**
     * If the configuration has no region string, the JSONException is logged and null is returned.
     * The field stays null, so the next call retries.
     */
    public AmazonS3Client getS3Client(final Context context) {
        if (s3Client == null) {
            try {
                AWSConfiguration configuration = new AWSConfiguration(context);
                Region region = Region.getRegion(configuration
                        .optJsonObject("S3TransferUtility")
                        .getString("Region"));
                s3Client = new AmazonS3Client(
                        initCredentials(context),
                        region);
            } catch (JSONException exception) {
                Logger.logVerbose(TAG, "" + exception.getMessage());
            }
        }

        return s3Client;
    }

    public TransferUtility getTransferUtility(final Context context) {
        if (transferUtility == null) {
            TransferUtility.Builder builder = TransferUtility.builder();
            builder.context(context);
            // Goes through getS3Client, so the S3 client and the credentials are created here on
            // first use.
            builder.s3Client(getS3Client(context));
            builder.awsConfiguration(new AWSConfiguration(context));

            transferUtility = builder.build();
        }

        return transferUtility;
    }
}
