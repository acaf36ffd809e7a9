// Stands in for the image-compression library the app imports as media.image.compress (no registry serves it):
// re-encodes a picture as JPEG at the quality set, into the app's cache, and returns the new file.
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
        this.quality = quality;
        return this;
    }

    public File compressToFile(File imageFile) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("Not an image: " + imageFile);
        }
        File out = new File(context.getCacheDir(), "compressed_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        return out;
    }
}
