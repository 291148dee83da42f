// Stand-in for the Cocos2d-x engine's Cocos2dxActivity: no native engine and no GL. Its onCreate calls init(),
// a plain view stands for the GL surface, and runOnGLThread runs each task later, in order, on the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout;
    protected Cocos2dxEditBox mEditBox;
    protected Cocos2dxOrientationHelper mCocos2dxOrientationHelper;
    private final Handler glThread = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
    }

    public View addSurfaceView() {
        View surfaceView = new View(this);
        mFrameLayout.addView(surfaceView);
        return surfaceView;
    }

    public void addDebugInfo(View view) {
    }

    public void runOnGLThread(Runnable runnable) {
        glThread.post(runnable);
    }
}
