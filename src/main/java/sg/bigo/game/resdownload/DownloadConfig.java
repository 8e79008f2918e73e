/*
 * Gson model of update.json: a venus and an audio entry, each giving the archive's byte size,
 * expected MD5 and URL.
 */
package sg.bigo.game.resdownload;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class DownloadConfig {

    @SerializedName("venus")
    public Config venus;

    @SerializedName("audio")
    public Config audio;

    public static class Config {
        @SerializedName("size")
        public long size;

        @SerializedName("md5")
        public String md5;

        @SerializedName("url")
        public String url;

        /**
         * Valid only with non-empty md5 and url and a size above zero; for example, size 0 or a
         * missing url makes buildUnits reject the whole config.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(md5) && !TextUtils.isEmpty(url) && size > 0;
        }

        @Override
        public String toString() {
            return "Config{" +
                    "size=" + size +
                    ", md5='" + md5 + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }

    }

    @Override
    public String toString() {
        return "DownloadConfig{" +
                "audio=" + audio +
                ", venus=" + venus +
                '}';
    }
}
