// Stand-in for Vuplex 3D WebView's Consumer: takes a value handed to it.
package com.vuplex.webview;

public interface Consumer<T> {
    void accept(T value);
}
