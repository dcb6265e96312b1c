// Stand-in for the cocos2d-x engine's Java side (org.cocos2dx.lib), which this project does not hold.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	public void init() {
	}
}
