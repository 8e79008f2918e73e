// Plain stand-in for the YY audio SDK: only its version number, reported with crashes.
package com.yysdk.mobile.audio;

public final class AudioSdk {
    private AudioSdk() {
    }

    public static int getVersion() {
        return 0;
    }
}
