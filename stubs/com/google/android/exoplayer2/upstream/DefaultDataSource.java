// Stand-in for the media player library's default data source (files, assets and http).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSource implements DataSource {
    public static class Factory implements DataSource.Factory {
        public Factory(Context context) {
        }
    }
}
