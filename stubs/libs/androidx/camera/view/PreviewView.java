// Stand-in for CameraX (androidx.camera.view.PreviewView): only its nested ScaleType enum, a parameter type in
// the app (two constants so a value can be passed).
package androidx.camera.view;

public final class PreviewView {
    private PreviewView() {
    }

    public enum ScaleType {
        FILL_CENTER,
        FIT_CENTER
    }
}
