// Stand-in for the cocos2d-x engine's activity: the game's layout, its GL view and web view helper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	public Cocos2dxWebViewHelper mWebViewHelper = null;
	protected FrameLayout mFrameLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(this);
		setContentView(mFrameLayout);
		new Cocos2dxGLSurfaceView();
		mWebViewHelper = new Cocos2dxWebViewHelper(mFrameLayout);
	}
}
