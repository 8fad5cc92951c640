// Stand-in for the Caster library's media description (not served by Maven Central). No Cast
// device is ever connected, so the builder keeps only the stream URL.
package com.mradzinski.caster;

public class MediaData {
    final String url;

    private MediaData(String url) {
        this.url = url;
    }

    public static class Builder {
        private final String url;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setStreamType(int streamType) {
            return this;
        }

        public Builder setContentType(String contentType) {
            return this;
        }

        public Builder setMediaType(int mediaType) {
            return this;
        }

        public Builder setTitle(String title) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setThumbnailUrl(String thumbnailUrl) {
            return this;
        }

        public Builder setPlaybackRate(double playbackRate) {
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            return this;
        }

        public MediaData build() {
            return new MediaData(url);
        }
    }
}
