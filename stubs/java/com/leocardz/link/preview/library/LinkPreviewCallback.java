// Stand-in for the Android Link Preview library's callback (not served by Maven Central).
package com.leocardz.link.preview.library;

public interface LinkPreviewCallback {
    /** Called on the caller's thread before the page is fetched. */
    void onPre();

    /** Called on the main thread; isNull is true when the page could not be fetched. */
    void onPos(SourceContent sourceContent, boolean isNull);
}
