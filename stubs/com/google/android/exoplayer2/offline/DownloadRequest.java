// Stand-in for the media player library's download request: what to fetch, under which id.
package com.google.android.exoplayer2.offline;

import android.net.Uri;

public class DownloadRequest {
    public final String id;
    public final Uri uri;
    public final String mimeType;

    DownloadRequest(String id, Uri uri, String mimeType) {
        this.id = id;
        this.uri = uri;
        this.mimeType = mimeType;
    }

    public static class Builder {
        private final String id;
        private final Uri uri;
        private String mimeType;

        public Builder(String id, Uri uri) {
            this.id = id;
            this.uri = uri;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(id, uri, mimeType);
        }
    }
}
