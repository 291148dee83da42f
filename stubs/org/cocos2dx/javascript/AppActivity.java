// Stand-in for the Cocos2d-x JS template's AppActivity: the engine activity that the game's activity extends.
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
}
