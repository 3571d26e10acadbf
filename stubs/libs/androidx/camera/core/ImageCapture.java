// Stand-in for CameraX (androidx.camera.core.ImageCapture): only a field type in the app; no members.
package androidx.camera.core;

public final class ImageCapture {
    private ImageCapture() {
    }
}
