// Stand-in for the engine's web view helper: WebViews in the game's layout, by index.
package org.cocos2dx.lib;

import android.util.SparseArray;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Acts on the calling thread, whereas cocos2d-x's helper posts its web view work to the UI thread.
 */
public class Cocos2dxWebViewHelper {
	private final FrameLayout mLayout;
	private final SparseArray<WebView> mWebViews = new SparseArray<WebView>();
	private int mNextIndex = 0;

	public Cocos2dxWebViewHelper(FrameLayout layout) {
		mLayout = layout;
	}

	public int createWebView() {
		WebView webView = new WebView(mLayout.getContext());
		mLayout.addView(webView);
		mWebViews.put(mNextIndex, webView);
		return mNextIndex++;
	}

	public void loadUrl(int index, String url) {
		mWebViews.get(index).loadUrl(url);
	}

	public void setWebViewRect(int index, int left, int top, int width, int height) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		lp.leftMargin = left;
		lp.topMargin = top;
		mWebViews.get(index).setLayoutParams(lp);
	}

	public void removeWebView(int index) {
		WebView webView = mWebViews.get(index);
		if (webView != null) {
			mLayout.removeView(webView);
			mWebViews.remove(index);
		}
	}
}
