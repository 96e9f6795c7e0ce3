// Stand-in for the part of the device's WebView engine that gives a WebView its frame: the real
// engine calls back WebView.PrivateAccess.super_setFrame when the view is laid out, Robolectric's
// fake engine does not, so a WebView would stay 0 x 0. Registered in robolectric.properties.
package host;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class WebViewEngine extends ShadowWebView {
    @RealObject
    private WebView webView;

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return webView.new PrivateAccess().super_setFrame(left, top, right, bottom);
    }
}
