// Stand-in for the HMS push client (Huawei's SDK is not served here): the builder keeps the connection
// callbacks, and connect() tells them that it connected. No server is contacted.
package com.huawei.hms.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class HuaweiApiClient {
    public interface ConnectionCallbacks {
        void onConnected();
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final List<ConnectionCallbacks> callbacks;

    private HuaweiApiClient(List<ConnectionCallbacks> callbacks) {
        this.callbacks = callbacks;
    }

    public void connect() {
        for (ConnectionCallbacks c : callbacks) {
            c.onConnected();
        }
    }

    public static class Builder {
        final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();

        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks c) {
            callbacks.add(c);
            return this;
        }

        /**
         * The listener is dropped, so onConnectionFailed is never called here, unlike HMS, which
         * reports failed connections to it.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener l) {
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(callbacks);
        }
    }
}
