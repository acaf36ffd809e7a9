// Stand-in for the image compressor the app imports as media.image.compress.ImageCompressor (a
// renamed copy of an image-compression helper that no registry serves): re-encodes a picture as
// JPEG at the quality set, into the app's cache folder.
package media.image.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    private final Context context;
    private int quality = 80;

    public ImageCompressor(Context context) {
        this.context = context;
    }

    public ImageCompressor setQuality(int quality) {
        this.quality = Math.max(0, Math.min(100, quality));
        return this;
    }

    /**
     * Writes the image again as JPEG at the set quality and returns the new file; a file that
     * does not decode as an image, or cannot be written, is returned as it was.
     */
    public File compressToFile(File imageFile) {
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        if (bitmap == null) {
            return imageFile;
        }
        File out = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } catch (IOException e) {
            return imageFile;
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
