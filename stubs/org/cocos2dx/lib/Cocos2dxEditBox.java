// Stand-in for the Cocos2d-x engine's edit box helper: the game's text input, not rebuilt here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.widget.FrameLayout;

public class Cocos2dxEditBox {
    public Cocos2dxEditBox(Activity activity, FrameLayout layout) {
    }
}
