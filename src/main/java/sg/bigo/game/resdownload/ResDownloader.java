/*
 * Downloads and installs the venus and audio resource archives described by the bundled
 * update.json asset. startTask builds a Bolts chain. It reads and parses the asset on background
 * threads, compares each archive's MD5 with its stored version file, and downloads only the stale
 * ones in parallel. It then announces unzipping on the UI executor, runs parallel background
 * unzips, and reports success or failure on the UI executor. A failure at any step skips the later
 * onSuccess steps and surfaces in onFinished. downloadedBytes and totalLength are shared with
 * ProgressBridge to compute combined progress across concurrent downloads.
 */
package sg.bigo.game.resdownload;

import android.content.res.AssetManager;
import android.text.TextUtils;

import bolts.Task;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import sg.bigo.common.FileHelper;
import sg.bigo.common.ResourceUtils;
import sg.bigo.core.service.ServiceLocator;
import sg.bigo.framework.service.http.HttpService;
import sg.bigo.game.stats.PerfReporter;
import sg.bigo.game.storage.StoragePaths;
import sg.bigo.game.utils.gson.GsonUtils;
import sg.bigo.game.venus.VenusSdk;
import sg.bigo.log.Logger;

/**
 * <p>
 * 下载器：按update.json配置下载并解压 <br>
 * 1. 解析update.json配置，拿到真正的资源文件下分地址 <br>
 * 2. 启动下载 <br>
 * 3. 下载完成启动解压，解压完成写入version文件 <br>
 */
public class ResDownloader extends BaseResDownloader {

    /**
     * Added to by every ProgressBridge across concurrent downloads; reset to zero in buildUnits
     * before each download batch.
     */
    AtomicLong downloadedBytes = new AtomicLong(0);
    /**
     * Sum of the configured sizes of the units actually being downloaded, not of the HTTP content
     * lengths.
     */
    long totalLength = 0;

    @Override
    public void start() {
        // Timing starts before prepare, so any wait for the service or linkd falls inside it.
        PerfReporter.markStart();
        notifyResCheck();
        prepare();
    }

    private void prepareSource(boolean isUseAsset) {
        Logger.d("tag_res_download", "prepareVenusSource() called with: readFromAsset = [" + isUseAsset + "]");
        VenusSdk.prepare(isUseAsset);
    }

    @Override
    void startTask() {
        Logger.i("tag_res_download", "onAllReady() called");
        // Each onSuccess stage runs only if the previous task succeeded; continueWith always runs,
        // so onFinished sees either the final result or the first error.
        PerfReporter.markCheckpoint();
        readAssetAsync("update.json")
                .onSuccess(ResDownloader::parseUpdateJson, Task.BACKGROUND_EXECUTOR)
                .onSuccessTask(this::buildUnits, Task.BACKGROUND_EXECUTOR)
                .onSuccessTask(this::startUnzip, Task.UI_THREAD_EXECUTOR)
                .continueWith(this::onFinished, Task.UI_THREAD_EXECUTOR);
    }

    private static DownloadConfig parseUpdateJson(Task task) throws Exception {
        final String updateJson = (String) task.getResult();
        // readAssetFile swallows read errors and returns what it has, so an unreadable asset
        // arrives here as an empty string and fails the chain.
        if (TextUtils.isEmpty(updateJson)) {
            throw new Exception("updateJson is empty");
        }
        Logger.i("tag_res_download", "onAllReady() called, updateJson = [" + updateJson + "]");
        return GsonUtils.fromJson(updateJson, DownloadConfig.class);
    }

    private Task buildUnits(Task task) throws Exception {
        DownloadConfig downloadConfig = (DownloadConfig) task.getResult();
        if (downloadConfig == null) {
            throw new Exception("config json is error");
        }

        Logger.i("tag_res_download", "onAllReady() called, downloadConfig = [" + downloadConfig + "]");

        DownloadConfig.Config venus = downloadConfig.venus;
        DownloadConfig.Config audio = downloadConfig.audio;

        // Both archives must be described validly; one bad entry fails the whole run before
        // anything is downloaded.
        if (venus == null || !venus.isValid() || audio == null || !audio.isValid()) {
            throw new Exception("config json is error");
        }

        notifyStartDownload();


        List<DownloadUnit> units = new ArrayList<>();

        // 检查VENUS资源是否需要下载
        String venusMd5 = FileHelper.readText(new File(StoragePaths.getVenusFile("version.txt")));
        // A missing or empty version file, or a stored MD5 different from the config, marks venus
        // stale. The comparison is case-sensitive, and unzipUnit later writes exactly this config
        // MD5 back, so a finished install matches on the next run.
        if (TextUtils.isEmpty(venusMd5) || !venusMd5.equals(venus.md5)){
            DownloadUnit unit = new DownloadUnit(venus.size, venus.md5, venus.url,
                    StoragePaths.getDownloadFile("venus.zip"), StoragePaths.getVenusRootPath(), StoragePaths.getVenusFile("version.txt"));
            units.add(unit);
        }

        //检查AUDIO资源是否需要下载
        String audioMd5 = FileHelper.readText(new File(StoragePaths.getAudioFile("version.txt")));
        if (TextUtils.isEmpty(audioMd5) || !audioMd5.equals(audio.md5)) {
            DownloadUnit unit = new DownloadUnit(audio.size, audio.md5, audio.url,
                    StoragePaths.getDownloadFile("audio.zip"), StoragePaths.getAudioPath(), StoragePaths.getAudioFile("version.txt"));
            units.add(unit);
        }

        // With both archives stale at sizes 3000 and 1000, totalLength is 4000; with neither stale
        // it is 0 and units is empty.
        totalLength = 0;
        for (DownloadUnit unit : units) {
            totalLength += unit.size;
        }

        downloadedBytes.set(0);

        Logger.i("tag_res_download", "onAllReady() called, units = [" + units + "], mTotalLength = [" + totalLength + "]");
        // The chain waits on this combined download task before unzipping; with no units it
        // completes at once with an empty list, and the run still ends in onFinished's success
        // branch.
        return dispatchStartDownload(units);
    }

    private Task startUnzip(Task task) throws Exception {
        // Runs on the UI executor, so unzip listeners are called on the UI thread, while the
        // unzips themselves go back to background threads.
        notifyStartUnzip();
        return unzipAll((List<DownloadUnit>) task.getResult());
    }

    private List onFinished(Task task) throws Exception {
        // getError holds the first failure from any earlier stage, including parse, download, MD5
        // and unzip errors.
        if (task.isFaulted()) {
            Exception error = task.getError();
            notifyError(error);
            Logger.i("tag_res_download", "onAllReady() called, e = [" + error.getLocalizedMessage() + "]");
            PerfReporter.reportError(error.getLocalizedMessage());
        } else if (task.isCompleted()) {
            // Only a successful run calls VenusSdk.prepare, and it passes isUseAsset false.
            prepareSource(false);
            notifyComplete();
            Logger.i("tag_res_download", "onAllReady() called, complete");
            PerfReporter.reportTimings();
        }
        return (List) task.getResult();
    }

    //region 读取update.json
    private String readAsset(String fileName) throws Exception {
        return readAssetFile(fileName);
    }

    private Task<String> readAssetAsync(final String fileName) {
        return Task.call(() -> readAsset(fileName), Task.BACKGROUND_EXECUTOR);
    }

    private String readAssetFile(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        InputStreamReader is = null;
        BufferedReader br = null;
        try {
            AssetManager assetManager = ResourceUtils.getContext().getAssets();
            is = new InputStreamReader(assetManager.open(fileName));
            br = new BufferedReader(is);
            String line;
            // readLine drops line terminators, so the lines are joined with no separator; the JSON
            // still parses because its line breaks are only whitespace.
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            Logger.d("tag_res_download", "readAssetFile: ", e);
        } finally {
            closeQuietly(is);
            closeQuietly(br);
        }

        return stringBuilder.toString();
    }
    //endregion


    //region 开始下载
    private Task<List<DownloadUnit>> dispatchStartDownload(List<DownloadUnit> units) {
        List<Task<DownloadUnit>> tasks = new ArrayList<>();
        for (DownloadUnit unit : units) {
            // Each unit gets its own bridge, but all bridges feed the same downloader counters.
            tasks.add(downloadUnitAsync(unit, new ProgressBridge(this)));
        }
        // whenAllResult waits for every download; if any fails, the combined task is faulted.
        return Task.whenAllResult(tasks);
    }

    private Task<DownloadUnit> downloadUnitAsync(DownloadUnit unit, ProgressListener listener) {
        return Task.call(() -> downloadUnit(unit, listener), Task.BACKGROUND_EXECUTOR);
    }

    @SuppressWarnings("ConstantConditions")
    private DownloadUnit downloadUnit(DownloadUnit unit, ProgressListener listener) throws Exception {
        InputStream is = null;
        OutputStream os = null;
        long downloadedSize = 0L;
        long totalLength = 0L;
        Response resp = null;
        try {
            Request req = new Request.Builder().url(unit.url).build();
            HttpService httpModule = ServiceLocator.get(HttpService.class);
            OkHttpClient httpExtension = httpModule.getClient();
            // Blocking call; it runs on a background executor thread.
            resp = httpExtension.newCall(req).execute();
            if (resp.isSuccessful()) {
                ResponseBody entity = resp.body();
                if (entity != null) {
                    // contentLength is -1 when the size is unknown; ProgressBridge only logs it,
                    // and the read loop runs to end of stream regardless.
                    totalLength = entity.contentLength();
                    if (listener != null) {
                        listener.onStart(totalLength);
                    }

                    is = entity.byteStream();
                    byte[] buf = new byte[1024 * 4];
                    int len;
                    File target = new File(unit.zipPath);
                    FileHelper.createParentDirs(target);
                    // Overwrites any earlier archive at zipPath.
                    os = new FileOutputStream(target);
                    while ((len = is.read(buf)) != -1) {
                        downloadedSize += len;
                        os.write(buf, 0, len);
                        if (listener != null) {
                            // Passes the chunk size, which ProgressBridge adds to the shared
                            // counter.
                            listener.onProgress(len, downloadedSize, totalLength);
                        }
                    }
                    os.flush();

                    Logger.d("tag_res_download", "syncDownload() called with: unit = [" + unit + "]" + ", download finish");
                } else {
                    throw new Exception("body is null");
                }
            } else {
                // A non-2xx response fails this unit's task and, through whenAllResult, the whole
                // run.
                throw new Exception("status code:" + resp.code());
            }
        } finally {
            // The streams and the response are closed on every path, and any exception still
            // propagates to fault the task.
            closeQuietly(is);
            closeQuietly(os);
            closeQuietly(resp);
        }

        return unit;
    }
    //endregion


    //region 解压资源文件
    private Task<List<DownloadUnit>> unzipAll(List<DownloadUnit> units) {
        List<Task<DownloadUnit>> tasks = new ArrayList<>();
        for (DownloadUnit unit : units) {
            tasks.add(unzipUnitAsync(unit));
        }

        return Task.whenAllResult(tasks);
    }

    private Task<DownloadUnit> unzipUnitAsync(DownloadUnit unit) {
        return Task.call(() -> unzipUnit(unit), Task.BACKGROUND_EXECUTOR);
    }

    private DownloadUnit unzipUnit(DownloadUnit unit) throws Exception {

        String actualMd5 = fileMd5(unit.zipPath);
        // fileMd5 yields lowercase hex, so the case-insensitive compare also accepts an uppercase
        // MD5 in the config.
        if (!actualMd5.equalsIgnoreCase(unit.md5)) {
            // The mismatched archive is deleted so it is not reused.
            FileHelper.delete(new File(unit.zipPath));
            throw new Exception("md5 mismatch: expected " + unit.md5 + ", actual " + actualMd5);
        }

        // The old install is removed before extracting, so the directory holds only this archive's
        // contents.
        FileHelper.deleteDir(unit.unzipDir);
        InputStream is = null;
        ZipInputStream zis = null;
        FileOutputStream fos = null;

        try {
            is = new FileInputStream(unit.zipPath);
            zis = new ZipInputStream(is);
            ZipEntry zipEntry;
            String name;
            int length;
            while ((zipEntry = zis.getNextEntry()) != null) {
                // A name with a .. segment aborts the whole unzip with an IOException.
                checkEntryName(zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    name = zipEntry.getName();
                    FileHelper.makeDirs(unit.unzipDir + name);
                } else {
                    // The target path is unzipDir and the entry name joined with no separator
                    // added.
                    fos = new FileOutputStream(unit.unzipDir + zipEntry.getName());
                    byte[] data = new byte[1024 * 32];
                    while ((length = zis.read(data)) != -1) {
                        fos.write(data, 0, length);
                    }
                    fos.flush();
                    zis.closeEntry();
                    // Closed per entry, so only the current entry's stream is left for the finally
                    // block.
                    fos.close();
                }
            }

            // The version file is written only after every entry is extracted, so an interrupted
            // unzip leaves a stale or missing version and the unit is downloaded again on the next
            // run.
            FileHelper.delete(new File(unit.versionPath));
            FileHelper.writeText(new File(unit.versionPath), unit.md5);
            FileHelper.delete(new File(unit.zipPath));

            Logger.d("tag_res_download", "syncUnzipTask() called with: unit = [" + unit + "], unzip finish");
        } finally {
            closeQuietly(zis);
            closeQuietly(fos);
        }

        return unit;
    }

    private String fileMd5(String path) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] buf = new byte[1024 * 32];
            int len;
            while ((len = in.read(buf)) != -1) {
                digest.update(buf, 0, len);
            }
        } finally {
            closeQuietly(in);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // Two zero-padded hex digits per byte: byte 0x0a becomes 0a, so a 16-byte digest gives
            // 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    // Rejects zip entries that would escape the unzip directory
    private static void checkEntryName(String entryName) throws IOException {
        // The regex splits on both forward and back slashes, so a/../b and a\..\b are both
        // rejected.
        for (String part : entryName.split("[/\\\\]")) {
            if ("..".equals(part)) {
                throw new IOException("Illegal zip entry: " + entryName);
            }
        }
    }

    //endregion

    private void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                // Close failures are only printed, never rethrown.
                e.printStackTrace();
            }
        }
    }


    /**
     * Per-download callbacks. onProgress gets the chunk size, that download's running total and
     * its content length.
     */
    interface ProgressListener {
        void onStart(long totalLength);
        void onProgress(long increment, long completeLength, long totalLength);
    }


    /**
     * One archive to fetch: its expected size and MD5, source URL, local zip path, extraction
     * directory and version file path.
     */
    static class DownloadUnit {
        long size;
        String md5;
        String url;
        String zipPath;
        String unzipDir;
        String versionPath;

        public DownloadUnit(long size, String md5, String url, String zipPath, String unzipDir, String versionPath) {
            this.size = size;
            this.md5 = md5;
            this.url = url;
            this.zipPath = zipPath;
            this.unzipDir = unzipDir;
            this.versionPath = versionPath;
        }

        @Override
        public String toString() {
            return "Unit{" +
                    "size=" + size +
                    ", md5='" + md5 + '\'' +
                    ", url='" + url + '\'' +
                    ", zipPath='" + zipPath + '\'' +
                    ", unzipDir='" + unzipDir + '\'' +
                    ", versionPath='" + versionPath + '\'' +
                    '}';
        }
    }

}
