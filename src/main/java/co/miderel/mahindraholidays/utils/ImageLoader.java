/*
 * Singleton wrapper around the Universal Image Loader instance that builds display options and
 * loads image URIs into ImageViews. Each option set asks for memory and disk caching, EXIF
 * orientation and RGB_565 bitmaps, and passes a header object to the downloader as its extra.
 * getInstance must run before anything reads defaultOptions, because that is where the shared
 * options are built. displayResortImage picks the first image source that works: a bundled
 * drawable chosen by resort id, a file cached on external storage, the first image URL stored in
 * the database (which also starts ImageIntentService to save it into that cache), or a default
 * image. The list downloadingUrls is kept across calls so that each URL triggers that service only
 * once.
 */
package co.miderel.mahindraholidays.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.resortDetails.ImageModel;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import core.common.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageLoader {
    /**
     * Null until the first getInstance call, which creates it; every later call returns this same
     * object.
     */
    private static ImageLoader instance;
    /**
     * Shared options built in getInstance: resort1 as the loading, empty and failure image, plus
     * basic-auth headers for the downloader. displayResortImage and showFirstImage read it, so it
     * is null if they run before getInstance.
     */
    static DisplayImageOptions defaultOptions;
    /**
     * The library's own singleton loader. Every display and cache call in this class goes through
     * it.
     */
    private final com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    /**
     * URLs that displayResortImage has already handed to ImageIntentService. A URL found here is
     * not sent again.
     */
    private ArrayList<String> downloadingUrls;

    private ImageLoader() {
        this.imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        this.downloadingUrls = new ArrayList<>();
    }

    /**
     * Reads "<external storage>/.resortcache/Resort_<fileNme>.jpg". It returns null if the folder
     * is missing or the file is missing, logging the second case. A file that exists but cannot be
     * decoded also gives null, since that is what BitmapFactory.decodeStream returns then.
     */
    private Bitmap loadCachedBitmap(String fileNme) {
        File internalFileFolder = new File(Environment.getExternalStorageDirectory() + "/.resortcache");
        if (internalFileFolder.isDirectory()) {
            // The folder and the "Resort_" + name + ".jpg" pattern match the FOLDER_NAME and
            // file-name extras that displayResortImage gives ImageIntentService, so files that
            // service writes can be read back here.
            File path = new File(Environment.getExternalStorageDirectory() + "/.resortcache", "Resort" + "_" + fileNme + ".jpg");

            try {
                InputStream in = new FileInputStream(path);
                return BitmapFactory.decodeStream(in);
            } catch (FileNotFoundException exception) {
                Logger.logError("FileNotFoundException", exception.toString());
                return null;
            }
        }
        return null;
    }

    /**
     * Creates the instance and builds defaultOptions together on the first call only. Later calls
     * skip this block, so options built here never change afterwards.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(R.drawable.resort1);
            builder.showImageForEmptyUri(R.drawable.resort1);
            builder.showImageOnFail(R.drawable.resort1);
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.considerExifParams(true);
            // CommonUtils.getBasicAuthHeaders is called once, when defaultOptions is built. Every
            // image loaded with defaultOptions sends that same header object, unlike the per-call
            // mediaApiHeaders used by the other display methods.
            builder.extraForDownloader(CommonUtils.getBasicAuthHeaders());
            // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so for example a
            // 1000x1000 image takes about 2 MB instead of 4 MB. It has no alpha channel.
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            defaultOptions = builder.build();
        }
        return instance;
    }

    /**
     * Sets the bitmap on the view and returns the given continuation unchanged as its result;
     * showDefaultEventImage and showFirstImage follow the same pattern.
     */
    static Object showBitmap(ImageView imageView, Bitmap bitmap, kotlin.coroutines.Continuation<?> continuation) {
        imageView.setImageBitmap(bitmap);
        return continuation;
    }

    static Object showDefaultEventImage(ImageView imageView, kotlin.coroutines.Continuation<?> continuation) {
        imageView.setImageResource(R.drawable.default_event_image);
        return continuation;
    }

    /**
     * Takes a raw list and casts element 0 to ImageModel, so the list must be non-empty and its
     * first element must be an ImageModel. It displays with defaultOptions, which getInstance must
     * already have built.
     */
    static Object showFirstImage(ArrayList list, ImageView imageView, kotlin.coroutines.Continuation<?> continuation) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(((ImageModel) list.get(0)).getImageUrl(), imageView, defaultOptions);
        return continuation;
    }

    /**
     * Clears both the memory and the disk cache of the shared library loader. Any exception is
     * logged and not rethrown, so callers get no sign that clearing failed.
     */
    public void clearCache() {
        try {
            this.imageLoader.clearMemoryCache();
            this.imageLoader.clearDiskCache();
        } catch (Exception exception) {
            Logger.logError("Exception", exception.toString());
        }
    }

    public void displayDrawable(ImageView imageView, int drawableId, Context context) {
        com.nostra13.universalimageloader.core.ImageLoader imageLoaderClient = this.imageLoader;
        String imageUri = "drawable://" + drawableId;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        // Headers are built from the given context on every call rather than taken from
        // defaultOptions.
        builder.extraForDownloader(RequestPayloads.mediaApiHeaders(context));
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        imageLoaderClient.displayImage(imageUri, imageView, builder.build());
    }

    /**
     * Pass -1 as placeholderRes to get no placeholder; any other value is used as the drawable resource for the
     * loading, empty and failure images.
     */
    public void displayImageWithPlaceholder(ImageView imageView, String imageUrl, Context context, int placeholderRes) {
        // Any exception while building the options or starting the load is only logged, so the
        // view keeps whatever it showed before.
        try {
            if (placeholderRes == -1) {
                com.nostra13.universalimageloader.core.ImageLoader imageLoaderClient = this.imageLoader;
                DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                builder.cacheInMemory(true);
                builder.cacheOnDisk(true);
                builder.considerExifParams(true);
                builder.extraForDownloader(RequestPayloads.mediaApiHeaders(context));
                builder.bitmapConfig(Bitmap.Config.RGB_565);
                imageLoaderClient.displayImage(imageUrl, imageView, builder.build());
                return;
            }
            // These options differ from the -1 branch only by the three placeholder images;
            // caching, EXIF, headers and bitmap config are the same.
            com.nostra13.universalimageloader.core.ImageLoader imageLoaderClient = this.imageLoader;
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(placeholderRes);
            builder.showImageForEmptyUri(placeholderRes);
            builder.showImageOnFail(placeholderRes);
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.considerExifParams(true);
            builder.extraForDownloader(RequestPayloads.mediaApiHeaders(context));
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            imageLoaderClient.displayImage(imageUrl, imageView, builder.build());
        } catch (Exception exception) {
            Logger.logError("Exception", exception.toString());
        }
    }

    /**
     * A null drawable means no placeholder; otherwise the drawable is shown while loading, for an
     * empty URI and on failure. Unlike displayImageWithPlaceholder there is no try/catch here, so
     * exceptions reach the caller.
     */
    public void displayImageWithDrawable(ImageView imageView, String imageUrl, Context context, Drawable drawable) {
        if (drawable == null) {
            com.nostra13.universalimageloader.core.ImageLoader imageLoaderClient = this.imageLoader;
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.considerExifParams(true);
            builder.extraForDownloader(RequestPayloads.mediaApiHeaders(context));
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            imageLoaderClient.displayImage(imageUrl, imageView, builder.build());
            return;
        }
        com.nostra13.universalimageloader.core.ImageLoader imageLoaderClient = this.imageLoader;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // The same Drawable object is used for all three states.
        builder.showImageOnLoading(drawable);
        builder.showImageForEmptyUri(drawable);
        builder.showImageOnFail(drawable);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.extraForDownloader(RequestPayloads.mediaApiHeaders(context));
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        imageLoaderClient.displayImage(imageUrl, imageView, builder.build());
    }

    /**
     * Lookup order: bundled drawable for the resort id, then the cached file on disk, then the
     * first stored image URL, then the default event image. The placeholderRes parameter is not read.
     */
    public void displayResortImage(ImageView imageView, int resortId, Context context, int placeholderRes) {
        // A resort id that has a bundled drawable never touches the disk cache, the database or
        // the download service.
        int resortImageRes = getResortImageRes(resortId);
        if (resortImageRes != -1) {
            // Calls on the shared loader that synchronize on it run one at a time with this one.
            synchronized (this.imageLoader) {
                // Uses defaultOptions, so placeholders are resort1 and the headers are the
                // basic-auth ones built in getInstance.
                this.imageLoader.displayImage("drawable://" + resortImageRes, imageView, defaultOptions);
            }
            return;
        }
        // No bundled drawable: try the cached file, then the stored image URL
        Coroutines.INSTANCE.io(continuation -> {
            // The resort id as a decimal string becomes the middle part of the cached file name.
            Bitmap bitmap = loadCachedBitmap(String.valueOf(resortId));
            if (bitmap != null) {
                Coroutines.INSTANCE.main(new ShowBitmapTask(imageView, bitmap));
            } else {
                // A null or empty result from the database falls through to the default event
                // image.
                ArrayList<ImageModel> images = DatabaseHelper.getInstance(context).getResortAboutImages(resortId);
                if (images != null && images.size() != 0) {
                    // The first stored image is shown from its URL right away, while the download
                    // below only fills the disk cache for a later call.
                    Coroutines.INSTANCE.main(new ShowFirstImageTask(images, imageView));
                    // The URL is queued only if it is non-empty by StringUtils.isEmpty and not already listed.
                    // The file name built here matches the one loadCachedBitmap reads, e.g. id 42
                    // gives "Resort_42.jpg", so a later call finds it on disk.
                    if (!StringUtils.isEmpty(images.get(0).getImageUrl()) && !downloadingUrls.contains(images.get(0).getImageUrl())) {
                        // The URL is recorded before the service starts, so a second call for the
                        // same resort while the download is still running does not start another
                        // one.
                        downloadingUrls.add(images.get(0).getImageUrl());
                        Intent intent = new Intent(context, ImageIntentService.class);
                        intent.putExtra("IMAGE_URL", images.get(0).getImageUrl());
                        // The service gets the target file name and the folder as separate extras;
                        // together they form the path that loadCachedBitmap reads.
                        intent.putExtra("RESORT_ID_FIOR_IMAGE_NAME", "Resort_" + resortId + ".jpg");
                        intent.putExtra("FOLDER_NAME", "/.resortcache");
                        context.startService(intent);
                    }
                } else {
                    // Reached when there is no cached file and no stored image for this resort.
                    Coroutines.INSTANCE.main(new ShowDefaultImageTask(imageView));
                }
            }
            // The lambda returns the continuation it was given, matching the static show helpers.
            return continuation;
        });
    }

    /**
     * Maps a resort id to its bundled drawable, or returns -1 if there is none. Ids with a
     * drawable are 1 to 7, 13, 15, 16, 18, 20, 23, 25, 27, 28, 30 to 35, 37, 39, 58 to 72, 75 to
     * 77, 79 to 81, 85, 86 and 95 to 97. For example, 8 and 29 give -1.
     */
    private int getResortImageRes(int resortId) {
        // The log tag is the CommonUtils class name, not this class's name.
        Logger.logVerbose(CommonUtils.class.getSimpleName(), "getImageAsPerResortId");
        // Each "!=" test that fails skips its block and returns the drawable written after it. For
        // example, id 20 passes the tests for 13 and 18, fails "20 != 20" and returns
        // resort_image20.
        if (resortId != 13) {
            if (resortId == 18) {
                return R.drawable.resort_image18;
            }
            if (resortId != 20) {
                if (resortId != 23) {
                    if (resortId != 25) {
                        if (resortId != 37) {
                            if (resortId == 39) {
                                return R.drawable.resort_image39;
                            }
                            if (resortId != 15) {
                                if (resortId != 16) {
                                    if (resortId != 27) {
                                        if (resortId != 28) {
                                            if (resortId == 85) {
                                                return R.drawable.resort_image85;
                                            }
                                            if (resortId != 86) {
                                                // When an id matches no case in a switch, its
                                                // default branch hands it to the next switch. Only
                                                // the innermost default gives -1.
                                                switch (resortId) {
                                                    case 1:
                                                        return R.drawable.resort_image1;
                                                    case 2:
                                                        return R.drawable.resort_image2;
                                                    case 3:
                                                        return R.drawable.resort_image3;
                                                    case 4:
                                                        return R.drawable.resort_image4;
                                                    case 5:
                                                        return R.drawable.resort_image5;
                                                    case 6:
                                                        return R.drawable.resort_image6;
                                                    case 7:
                                                        return R.drawable.resort_image7;
                                                    default:
                                                        switch (resortId) {
                                                            case 30:
                                                                return R.drawable.resort_image30;
                                                            case 31:
                                                                return R.drawable.resort_image31;
                                                            case 32:
                                                                return R.drawable.resort_image32;
                                                            case 33:
                                                                return R.drawable.resort_image33;
                                                            case 34:
                                                                return R.drawable.resort_image34;
                                                            case 35:
                                                                return R.drawable.resort_image35;
                                                            default:
                                                                switch (resortId) {
                                                                    case 58:
                                                                        return R.drawable.resort_image58;
                                                                    case 59:
                                                                        return R.drawable.resort_image59;
                                                                    case 60:
                                                                        return R.drawable.resort_image60;
                                                                    case 61:
                                                                        return R.drawable.resort_image61;
                                                                    case 62:
                                                                        return R.drawable.resort_image62;
                                                                    case 63:
                                                                        return R.drawable.resort_image63;
                                                                    case 64:
                                                                        return R.drawable.resort_image64;
                                                                    case 65:
                                                                        return R.drawable.resort_image65;
                                                                    case 66:
                                                                        return R.drawable.resort_image66;
                                                                    case 67:
                                                                        return R.drawable.resort_image67;
                                                                    case 68:
                                                                        return R.drawable.resort_image68;
                                                                    case 69:
                                                                        return R.drawable.resort_image69;
                                                                    case 70:
                                                                        return R.drawable.resort_image70;
                                                                    case 71:
                                                                        return R.drawable.resort_image71;
                                                                    case 72:
                                                                        return R.drawable.resort_image72;
                                                                    default:
                                                                        switch (resortId) {
                                                                            case 75:
                                                                                return R.drawable.resort_image75;
                                                                            case 76:
                                                                                return R.drawable.resort_image76;
                                                                            case 77:
                                                                                return R.drawable.resort_image77;
                                                                            default:
                                                                                switch (resortId) {
                                                                                    case 79:
                                                                                        return R.drawable.resort_image79;
                                                                                    case 80:
                                                                                        return R.drawable.resort_image80;
                                                                                    case 81:
                                                                                        return R.drawable.resort_image81;
                                                                                    default:
                                                                                        switch (resortId) {
                                                                                            case 95:
                                                                                                return R.drawable.resort_image95;
                                                                                            case 96:
                                                                                                return R.drawable.resort_image96;
                                                                                            case 97:
                                                                                                return R.drawable.resort_image97;
                                                                                            default:
                                                                                                // -1 is the value displayResortImage checks for
                                                                                                // before it falls back to the disk cache and the
                                                                                                // database.
                                                                                                return -1;
                                                                                        }
                                                                                }
                                                                        }
                                                                }
                                                        }
                                                }
                                            }
                                            return R.drawable.resort_image86;
                                        }
                                        return R.drawable.resort_image28;
                                    }
                                    return R.drawable.resort_image27;
                                }
                                return R.drawable.resort_image16;
                            }
                            return R.drawable.resort_image15;
                        }
                        return R.drawable.resort_image37;
                    }
                    return R.drawable.resort_image25;
                }
                return R.drawable.resort_image23;
            }
            return R.drawable.resort_image20;
        }
        return R.drawable.resort_image13;
    }
}
