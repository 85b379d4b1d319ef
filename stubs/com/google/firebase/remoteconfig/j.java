// Stand-in for the remote config settings and their builder (not served); every fetch reads the file.
package com.google.firebase.remoteconfig;

public class j {
    public static class b {
        public b d(long minimumFetchIntervalSeconds) {
            return this;
        }

        public j c() {
            return new j();
        }
    }
}
