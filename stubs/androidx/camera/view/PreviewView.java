// Stands in for androidx.camera (camera-view, not served) PreviewView: a plain device stand-in that shows no camera frames.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * The view a camera preview is shown in. No camera streams here, so its stream state stays idle.
 */
public class PreviewView extends FrameLayout {
    private final MutableLiveData<StreamState> previewStreamState = new MutableLiveData<>(StreamState.IDLE);

    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public LiveData<StreamState> getPreviewStreamState() {
        return previewStreamState;
    }

    /**
     * Whether preview frames are being shown.
     */
    public enum StreamState {
        IDLE,
        STREAMING
    }
}
