// Stand-in for CameraX (androidx.camera.core.ImageProxy): a camera frame's size, info, pixels (toBitmap) and close().
package androidx.camera.core;

import android.graphics.Bitmap;

public interface ImageProxy extends AutoCloseable {
    ImageInfo getImageInfo();

    int getWidth();

    int getHeight();

    Bitmap toBitmap();

    @Override
    void close();
}
