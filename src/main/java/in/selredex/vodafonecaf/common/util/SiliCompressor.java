package in.selredex.vodafonecaf.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shrinks a captured photo for upload: scaled down to fit MAX_SIDE and re-encoded as JPEG into
 * Pictures/CompressedImages, which NewRequestActivity empties after an upload.
 */
public class SiliCompressor {

    /**
     * MAX_SIDE limits the longer side in pixels. QUALITY is the JPEG quality on Android's 0 to 100
     * scale.
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * Takes a file path or a file:// or content:// URI and returns the compressed copy's path, or
     * null when the image can't be read or written.
     */
    public String compress(String pathOrUri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(pathOrUri, options);
            // A bounds-only decode returns no bitmap and leaves the sizes at -1 when the data
            // can't be decoded, so a non-positive size means the source is no readable image.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // The sample doubles while the halved size still reaches MAX_SIDE, so the decode stays
            // at or above it. For a 4000×3000 photo, 4000/2 = 2000 ≥ 1280 gives 2, and 4000/4 =
            // 1000 < 1280 stops, so it decodes at 2000×1500.
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(pathOrUri, options);
            if (bitmap == null) {
                return null;
            }
            // The scaling only ever shrinks. For the 2000×1500 decode, 1280/2000 = 0.64 gives
            // 1280×960. An 800×600 image gets scale 1 and keeps its size.
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            }
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CompressedImages");
            // The folder is made on first use, and a failure to make it ends in null rather than
            // an exception.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            // createTempFile picks a name not yet in the folder, so earlier compressed copies are
            // never overwritten.
            File output = File.createTempFile("IMG_", ".jpg", dir);
            OutputStream outputStream = new FileOutputStream(output);
            // The finally closes the file even when the encode throws.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, outputStream);
            } finally {
                outputStream.close();
            }
            return output.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap decode(String pathOrUri, BitmapFactory.Options options) throws IOException {
        Uri uri = Uri.parse(pathOrUri);
        if ("content".equals(uri.getScheme())) {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(inputStream, null, options);
            } finally {
                inputStream.close();
            }
        }
        return BitmapFactory.decodeFile("file".equals(uri.getScheme()) ? uri.getPath() : pathOrUri, options);
    }
}
