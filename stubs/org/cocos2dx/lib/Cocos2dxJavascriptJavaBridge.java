// Stand-in for the Cocos2d-x bridge into the game's JS engine: no JS runs here; each script it is given
// is written to the Android log (tag Cocos2dxJavascriptJavaBridge), so that the events sent to the game can be seen.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
