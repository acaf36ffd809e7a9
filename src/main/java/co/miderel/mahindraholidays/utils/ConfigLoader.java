/*
 * Downloads an encrypted configuration file from S3, decrypts it, parses it into
 * ConfigurationSettingUrlsModels and reports the result through ConfigCallback. Construction
 * starts the chain with the maintenance file. A model flagged as in maintenance goes to
 * onMaintenanceConfig. Otherwise, or when that download or its parsing fails, the production file
 * is fetched, and its model, or null on failure, goes to onConfigResult. Results arrive later on
 * transfer-listener callbacks, not before the constructor returns. The transfer utility and AWS
 * provider are static, and each new loader replaces them.
 */
package co.miderel.mahindraholidays.utils;

import android.content.Context;
import android.content.Intent;

import co.miderel.mahindraholidays.models.ConfigurationSettingUrlsModels;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.miderel.model.EncryptionModelResponseAES;
import com.google.gson.Gson;

import common.core.util.CryptoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ConfigLoader {

    private static TransferUtility transferUtility;
    private static AwsClientProvider awsProvider;
    private final Context context;
    private final ConfigCallback callback;
    private final String tag = ConfigLoader.class.getSimpleName();

    /**
     * Each construction rebuilds the static provider and transfer utility, so every loader uses
     * the latest one. Starting TransferService through the application context comes before any
     * download is queued. If anything throws while starting the service or scheduling the
     * maintenance download, the production file is tried directly. If that also throws,
     * onConfigResult receives null.
     */
    public ConfigLoader(Context context, ConfigCallback callback) {

        awsProvider = new AwsClientProvider();
        transferUtility = awsProvider.getTransferUtility(context);

        this.context = context;
        this.callback = callback;
        try {
            if (context != null && context.getApplicationContext() != null) {
                Intent myService = new Intent(context.getApplicationContext(), TransferService.class);
                context.getApplicationContext().startService(myService);
            }
            fetchMaintenanceConfig("maintenance/prod_maintenance_configuration.json");

        } catch (Exception e) {
            try {
                fetchProdConfiguration("6.4/prod_configuration.json");
            } catch (Exception e1) {
                this.callback.onConfigResult(null);
            }


        }

    }

    /**
     * Joins every line with a trailing '\n', so even a one-line file ends with a newline. On a
     * read error it logs and returns whatever was read so far, which may be empty. The reader is
     * closed in the finally block whether or not reading succeeded.
     */
    private String readFile(File file) {
        StringBuilder text = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (Exception e) {
            Logger.logError(tag, e.toString());
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                Logger.logError(tag, e.toString());
            }
        }
        return text.toString();
    }

    private void fetchProdConfiguration(String key) {

        // The S3 key is reused as a relative path under the app's external files directory. For
        // example, "6.4/prod_configuration.json" lands in a "6.4" subfolder there.
        final File file = new File(context.getExternalFilesDir(null).toString() + "/" + key);

        transferUtility.download(key, file).setTransferListener(new TransferListener() {

            @Override
            public void onError(int id, Exception ex) {

                // A failed download reports null, so the caller always gets an answer.
                callback.onConfigResult(null);

            }

            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only the COMPLETED state triggers parsing; progress and other states are
                // ignored.
                if (TransferState.COMPLETED == state) {
                    Logger.logError(tag, TransferState.COMPLETED.toString());
                    String file_contents = readFile(file);

                    try {

                        // The downloaded JSON wraps ciphertext in its str field. That text is
                        // decrypted to a second JSON string, which is parsed into the settings
                        // model. Any failure in these steps, such as a missing field or a bad
                        // decrypt, ends in onConfigResult(null).
                        String dyna_key = CryptoUtils.decrypt(new Gson().fromJson(file_contents, EncryptionModelResponseAES.class).str);
                        ConfigurationSettingUrlsModels configurationSettingUrlsModels = new Gson().fromJson(dyna_key, ConfigurationSettingUrlsModels.class);
                        callback.onConfigResult(configurationSettingUrlsModels);

                    } catch (Exception e) {
                        Logger.logError(tag, e.toString());
                        callback.onConfigResult(null);

                    }

                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

            }

        });
    }

    /**
     * Follows the same download and decrypt path as fetchProdConfiguration. The difference is that
     * only a model with isInMaintainace set is delivered, to onMaintenanceConfig; every other
     * outcome moves on to the production file.
     */
    private void fetchMaintenanceConfig(String key) {

        final File file = new File(context.getExternalFilesDir(null).toString() + "/" + key);

        transferUtility.download(key, file).setTransferListener(new TransferListener() {

            @Override
            public void onError(int id, Exception ex) {
                // A failed maintenance download is not fatal: the production file is fetched
                // instead. onMaintenanceConfig(null) fires only if scheduling that download
                // throws.
                try {
                    fetchProdConfiguration("6.4/prod_configuration.json");
                } catch (Exception e) {
                    callback.onMaintenanceConfig(null);
                }
            }

            @Override
            public void onStateChanged(int id, TransferState state) {
                if (TransferState.COMPLETED == state) {
                    Logger.logError(tag, TransferState.COMPLETED.toString());
                    String file_contents = readFile(file);

                    try {

                        String dyna_key = CryptoUtils.decrypt(new Gson().fromJson(file_contents, EncryptionModelResponseAES.class).str);
                        ConfigurationSettingUrlsModels configurationSettingUrlsModels = new Gson().fromJson(dyna_key, ConfigurationSettingUrlsModels.class);
                        if (configurationSettingUrlsModels.isInMaintainace) {
                            callback.onMaintenanceConfig(configurationSettingUrlsModels);
                        } else {
                            try {
                                fetchProdConfiguration("6.4/prod_configuration.json");
                            } catch (Exception e) {
                                callback.onMaintenanceConfig(null);
                            }
                        }

                    } catch (Exception e) {
                        Logger.logError(tag, e.toString());
                        // A corrupt or undecryptable maintenance file is handled like a missing
                        // one and falls through to the production configuration.
                        try {
                            fetchProdConfiguration("6.4/prod_configuration.json");
                        } catch (Exception e2) {
                            callback.onMaintenanceConfig(null);
                        }
                    }

                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

            }

        });
    }


    /**
     * onMaintenanceConfig receives a model only when it is flagged as in maintenance, or null when
     * the production fallback cannot be scheduled. onConfigResult receives the production model,
     * or null when its download, decryption or parsing fails.
     */
    public interface ConfigCallback {

        void onMaintenanceConfig(ConfigurationSettingUrlsModels settingModel);

        void onConfigResult(ConfigurationSettingUrlsModels settingModel);
    }
}
