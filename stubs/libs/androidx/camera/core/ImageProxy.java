// Stand-in for CameraX (androidx.camera.core.ImageProxy): a camera frame's size, info and close().
package androidx.camera.core;

public interface ImageProxy extends AutoCloseable {
    ImageInfo getImageInfo();

    int getWidth();

    int getHeight();

    @Override
    void close();
}
