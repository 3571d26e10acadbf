// Stand-in for CameraX (androidx.camera.core.ImageInfo): what ImageProxy.getImageInfo() gives the app.
package androidx.camera.core;

public interface ImageInfo {
    long getTimestamp();

    int getRotationDegrees();
}
