// Stand-in for the engine's GL view: queued events run at once, in place of the GL thread.
package org.cocos2dx.lib;

public class Cocos2dxGLSurfaceView {
	private static Cocos2dxGLSurfaceView mInstance;

	public Cocos2dxGLSurfaceView() {
		mInstance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return mInstance;
	}

	public void queueEvent(Runnable r) {
		r.run();
	}
}
