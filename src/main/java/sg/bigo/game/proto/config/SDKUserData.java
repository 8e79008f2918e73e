/*
 * Persists the signed-in user's session record (uid, cookie, token, login times, visitor identity)
 * as one encrypted, Java-serialized copy of this class, shared through a process-wide singleton.
 * Construction runs load(), which tries up to four stored sources in a fixed order and copies the
 * first one that decrypts and deserializes into the live instance. save() serializes the instance,
 * encrypts it and writes both a preference backup and the v3 file. Files are deleted, stats sent
 * and data written or cleared only when the instance was created for the service process; in other
 * processes those steps are logged and skipped.
 */
package sg.bigo.game.proto.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.core.task.TaskType;
import sg.bigo.game.prefs.AppPrefs;
import sg.bigo.game.utils.ByteUtils;
import sg.bigo.game.utils.SdkUserCrypto;
import sg.bigo.sdk.blivestat.g;
import sg.bigo.sdk.exchangekey.SignUtil;
import sg.bigo.svcapi.z_2;

/**
 * The class is its own storage format: save() writes this instance with ObjectOutputStream, and
 * load() reads a whole SDKUserData back before copying its fields over.
 */
public class SDKUserData implements Serializable {
    private static final transient String TAG = "SDKUserData";
    private static final String FILE_NAME = "yyuser.dat";
    /**
     * Blobs already on disk carry this value, so changing it makes load() fail to deserialize
     * them; its catch block then deletes every stored copy.
     */
    private static final long serialVersionUID = 1000;
    private static final String FILE_NAME_V3 = "yyuser_v3.dat";
    private static final String FILE_NAME_DUP = "yyuser.dup.dat";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully loaded instance
     * to other threads.
     */
    public static volatile SDKUserData sInstance = null;

    public int uid;
    public String name;
    public byte status = -1;
    public byte[] cookie;
    public int loginTS;
    /**
     * Transient fields are left out of the stored blob and keep whatever the live instance holds;
     * the constructor sets the context and process flag.
     */
    private transient boolean mIsServiceProcess;
    private transient Context mContext;
    public int loginClientTS;
    public long loginClientElapsedMillies;
    public int appId = -1;
    public int clientIp;
    public int shortId;
    public String extInfo;
    public boolean mIsPending;
    public byte[] token;
    /**
     * 没必要持久化此字段到本地
     */
    public transient boolean isVisitorServiceValid = true;

    // 访问用户相关。
    public byte[] visitorCookie;
    public int visitorUid;
    public String visitorName;

    /**
     * Deprecated fields still take part in serialization but copy() never transfers them, so
     * values read from disk do not reach the singleton.
     */
    @Deprecated
    public int[] encryptedPasswordMd5;

    @Deprecated
    public boolean keepBackground;
    @Deprecated
    public String loginIMSI;
    @Deprecated
    public boolean isFirstActivated;
    /**
     * Filled lazily in load() only when the dup branch runs, so it can still be null when an error
     * stat is built.
     */
    private transient Long firstInstallTime;
    @Deprecated
    public String broadcastAction;
    @Deprecated
    public String appIdStr;
    @Deprecated
    public String appSecret;

    /**
     * The first caller's isServiceProcess is kept for the process lifetime; later calls return the
     * existing instance and ignore both arguments.
     */
    public static SDKUserData getInstance(Context context, boolean isServiceProcess) {
        if (sInstance == null) {
            synchronized (SDKUserData.class) {
                if (sInstance == null) {
                    sInstance = new SDKUserData(context.getApplicationContext(), isServiceProcess);
                }
            }
        }
        return sInstance;
    }

    private SDKUserData(Context context, boolean isServiceProcess) {
        mIsServiceProcess = isServiceProcess;
        mContext = context;
        load();
    }

    /**
     * Assigns array fields by reference; the deserialized source object is discarded right after,
     * so nothing else holds those arrays.
     */
    private void copy(SDKUserData data) {
        sg.bigo.z.a.y("yysdk-cookie", "SDKUserData.copy:" + (data.cookie == null ? "null" : data.cookie.length));
        uid = data.uid;
        visitorUid = data.visitorUid;
        name = data.name;
        status = data.status;
        cookie = data.cookie;
        visitorCookie = data.visitorCookie;
        loginTS = data.loginTS;
        loginClientTS = data.loginClientTS;
        loginClientElapsedMillies = data.loginClientElapsedMillies;
        appId = data.appId;
        clientIp = data.clientIp;
        shortId = data.shortId;
        extInfo = data.extInfo;
        mIsPending = data.mIsPending;
        token = data.token;
        visitorName = data.visitorName;
    }

    /**
     * Each source is tried only while decryptedData is still null or empty, so the first
     * successful one wins. v records the last source whose file existed, and the preference backup
     * does not change it. For example, with no v3 file and a dup file that decrypts to nothing, v
     * becomes 2, dupFail is set, the dup file is deleted and the old file is tried next.
     */
    private synchronized void load() {
        byte[] decryptedData = null;
        int v = 0;
        boolean v3Fail = false;
        boolean dupFail = false;
        boolean oldFail = false;
        byte[] epass = new byte[0];

        sg.bigo.z.a.y("yysdk-cookie", "SDKUserData.load");
        ObjectInputStream ois = null;
        try {
            // 首先尝试获取v3格式
            if (z_2.z().l == 3) {
                // The v3 and dup reads happen only when z_2.z().l equals 3; otherwise load starts
                // at the old-format file.
                byte[] encryptedData = ByteUtils.readFile(new File(mContext.getFilesDir(), FILE_NAME_V3), mIsServiceProcess);
                if (encryptedData != null) {
                    v = 3;
                    decryptedData = SignUtil.decrypt(encryptedData, epass);
                    if (decryptedData == null || decryptedData.length == 0) {
                        checkDeleteFile(FILE_NAME_V3);
                        v3Fail = true;
                        sg.bigo.z.a.v("yysdk-svc", "v3 decrypt failed, raw is " + ByteUtils.bytesToString(encryptedData) + ", null decrypt? " + (decryptedData == null));
                    }
                }
            }

            // 获取dup格式（以首装时间为密钥）
            if ((decryptedData == null || decryptedData.length == 0) && (z_2.z().l == 3)) {
                byte[] encryptedData = ByteUtils.readFile(new File(mContext.getFilesDir(), FILE_NAME_DUP), mIsServiceProcess);
                if (firstInstallTime == null) {
                    firstInstallTime = getAppFirstInstallTime(mContext);
                }
                if (encryptedData != null) {
                    v = 2;
                    // The key is the 8 bytes of the app's first install time, so it stays the same
                    // for the life of one installation.
                    decryptedData = SignUtil.decrypt(encryptedData, longToBytes(firstInstallTime));
                    if (decryptedData == null || decryptedData.length == 0) {
                        checkDeleteFile(FILE_NAME_DUP);
                        dupFail = true;
                        sg.bigo.z.a.v("yysdk-svc", "dup decrypt failed, raw is " + ByteUtils.bytesToString(encryptedData) + ", fistTime is " + firstInstallTime + ", null decrypt? " + (decryptedData == null));
                    }
                }
            }

            // 获取老版格式
            if (decryptedData == null || decryptedData.length == 0) {
                byte[] encryptedData = ByteUtils.readFile(new File(mContext.getFilesDir(), FILE_NAME), mIsServiceProcess);
                if (encryptedData != null) {
                    v = 1;
                    // The old format goes through a separate decryptor that takes the Context.
                    decryptedData = SdkUserCrypto.decrypt(mContext, encryptedData);
                    if (decryptedData == null || decryptedData.length == 0) {
                        checkDeleteFile(FILE_NAME);
                        oldFail = true;
                        sg.bigo.z.a.v("yysdk-svc", "old file decrypt failed, raw is " + ByteUtils.bytesToString(encryptedData) + ", null decrypt? " + (decryptedData == null));
                    }
                }
            }

            // 最终、再次尝试读取backupPreference
            if (decryptedData == null || decryptedData.length == 0) {
                // This backup is written by every successful save(), so it is the source load
                // finds when z_2.z().l is not 3 and save has already deleted the old file.
                String enString = PrefBackup.load(mContext);
                if (!TextUtils.isEmpty(enString)) {
                    byte[] enBytes = ByteUtils.stringToBytes(enString);
                    if (enBytes != null && enBytes.length > 0) {
                        decryptedData = SignUtil.decrypt(enBytes, epass);
                        if (decryptedData != null && decryptedData.length != 0) {
                            sg.bigo.z.a.v("yysdk-svc", "use pref bakdata");
                        } else {
                            PrefBackup.clear(mContext);
                            sg.bigo.z.a.v("yysdk-svc", "pref bakdata decrypt failed, raw is " + ByteUtils.bytesToString(enBytes) + ", null decrypt? " + (decryptedData == null));
                        }
                    }
                }
            }

            // 判断是否还是空，是的话，看看有没有解密失败过
            if (decryptedData == null || decryptedData.length == 0) {
                // A stat goes out only when some file existed but failed to decrypt; a plain
                // missing file only logs. firstInstallTime is reported as "null" when the dup
                // branch never ran.
                if (v3Fail || dupFail || oldFail) {
                    sg.bigo.z.a.v("yysdk-svc", "sdkuserdata file not exist or decrypt failed, v3: " + v3Fail + ", dup: " + dupFail + ", old: " + oldFail + ", ver is " + v);
                    Map<String, String> stat = new HashMap<String, String>();
                    stat.put("ver", String.valueOf(v));
                    stat.put("firstInstallTime", String.valueOf(firstInstallTime));
                    sendErrorStat(stat);
                } else {
                    sg.bigo.z.a.v("yysdk-svc", "SdkUserData: no data file exists");
                }
                // Returning here leaves every field at its declared default, for example status
                // and appId at -1.
                return;
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(decryptedData);
            ois = new ObjectInputStream(bais);
            SDKUserData sdkUserData = (SDKUserData) ois.readObject();
            this.copy(sdkUserData);
        } catch (Exception e) {
            sg.bigo.z.a.y("yysdk-svc", "SdkUserData load failed step: " + v + ", decryptedData length: " + (decryptedData == null ? "null" : String.valueOf(decryptedData.length)) + ", firstInstallTime: " + firstInstallTime, e);
            // Any deserialization or cast failure discards all three files and the preference
            // backup, so the next start begins with no stored session.
            checkDeleteFile(FILE_NAME);
            checkDeleteFile(FILE_NAME_DUP);
            checkDeleteFile(FILE_NAME_V3);
            PrefBackup.clear(mContext);

            Map<String, String> stat = new HashMap<String, String>();
            stat.put("ver", String.valueOf(v));
            stat.put("firstInstallTime", String.valueOf(firstInstallTime));
            stat.put("data", decryptedData == null ? "null" : String.valueOf(decryptedData.length));
            sendErrorStat(stat);
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    sg.bigo.z.v.y("yysdk-svc", "close SdkUserData input stream failed", e);
                }
            }
        }
    }

    /**
     * Context.deleteFile removes files from the same private files directory that getFilesDir()
     * names in load and save.
     */
    private void checkDeleteFile(String fileName){
        if(mIsServiceProcess){
            mContext.deleteFile(fileName);
        } else {
            sg.bigo.z.a.x("yysdk-svc", "not ui process or service process, not deleting file " + fileName);
        }
    }

    /**
     * The event is always recorded through g.z().y in the service process. The upload task is
     * queued on the IO pool only when the network type equals ",w" or the time-gap check allows
     * it.
     */
    private void sendErrorStat(Map<String, String> params){
        if(!mIsServiceProcess){
            sg.bigo.z.a.x("yysdk-svc", "not ui process or service process, not sending error stat");
        } else {
            g.z().y("050101009", params);
            Context context = sg.bigo.common.z_2.x();
            // Because of short-circuiting, checkSendWithoutWifi runs, and may update its stored
            // time, only when the network type is not ",w".
            if(!ByteUtils.getNetworkType(context).equals(",w") && !checkSendWithoutWifi(context)){
                sg.bigo.z.a.v("SDKUserData", "watch dog triggered but not uploading anything because of time gap");
            } else {
                sg.bigo.core.task.z.z().z(TaskType.IO, new ErrorStatTask(this, context));
            }
        }
    }

    /**
     * Returns true and stores the current time only when the last recorded send is more than the
     * threshold old; any exception from the preferences yields false.
     */
    private static boolean checkSendWithoutWifi(Context context){
        try {
            long lastErrorSendTime = AppPrefs.getSharedPreferences2().getErrorSendTime();
            long now = System.currentTimeMillis();
            long timeGap = now - lastErrorSendTime;
            // 21600000 ms is six hours: a send at 10:00 allows the next one only after 16:00.
            if(timeGap > 21600000L){
                AppPrefs.getSharedPreferences2().setErrorSendTime(now);
                return true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Transient fields, including isVisitorServiceValid, the context and the process flag, are not
     * written. On an encryption result that is null or empty, nothing on disk changes.
     */
    public synchronized void save() {
        if (!mIsServiceProcess) {
            sg.bigo.z.a.y("yysdk-cookie", "SDKUserData.save not service process return");
            return;
        }
        ObjectOutputStream oos = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(this);
            oos.flush();
            String epass = "";

            byte[] encryptedData = SignUtil.encrypt(baos.toByteArray(), epass.getBytes());
            if (encryptedData != null && encryptedData.length > 0) {
                // The backup string is written before the v3 file, so a failure in writeFile still
                // leaves a readable copy for load's last step.
                PrefBackup.save(mContext, ByteUtils.bytesToString(encryptedData));
                ByteUtils.writeFile(new File(mContext.getFilesDir(), FILE_NAME_V3), encryptedData);
                // Older-format files are removed once the v3 copy is written, so a later load
                // cannot pick up a stale dup or old session ahead of the new data.
                checkDeleteFile(FILE_NAME_DUP);
                checkDeleteFile(FILE_NAME);
                sg.bigo.z.a.v("yysdk-svc", "SdkUserData save success");
            } else {
                sg.bigo.z.a.v("yysdk-svc", "SdkUserData encrypt failed");
            }
        } catch (Exception e) {
            sg.bigo.z.a.y("yysdk-svc", "SdkUserData save failed", e);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    sg.bigo.z.a.z("yysdk-svc", "close SdkUserData output stream failed", e);
                }
            }
        }
    }

    /**
     * Returns 0 when the package lookup throws.
     */
    private static long getAppFirstInstallTime(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.firstInstallTime;
        } catch (Exception e) {
            sg.bigo.z.a.y("yysdk-svc", "getAppFirstInstallTime failed", e);
        }
        return 0l;
    }

    /**
     * ByteBuffer is big-endian by default, so 1L becomes seven zero bytes followed by 0x01.
     */
    private byte[] longToBytes(long x) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(x);
        return buffer.array();
    }

    /**
     * Resets the in-memory fields and deletes every stored copy without saving; visitorUid and
     * visitorCookie keep their current values.
     */
    public synchronized void clear() {
        sg.bigo.z.a.y("yysdk-cookie", "SDKUserData.clear");
        if (!mIsServiceProcess) {
            sg.bigo.z.a.y("yysdk-cookie", "SDKUserData.clear not service process return");
            return;
        }
        uid = 0;
        name = "";
        status = -1;
        cookie = null;
        loginTS = 0;
        loginClientTS = 0;
        loginClientElapsedMillies = 0;
        appId = -1;
        clientIp = 0;
        shortId = 0;
        extInfo = null;
        mIsPending = false;
        token = null;
        visitorName="";
        checkDeleteFile(FILE_NAME);
        checkDeleteFile(FILE_NAME_DUP);
        checkDeleteFile(FILE_NAME_V3);
        PrefBackup.clear(mContext);
    }

    /**
     * Drops login credentials and times but keeps status, appId, shortId, extInfo, mIsPending and
     * the visitor fields.
     */
    public synchronized void clearForLogout() {
        sg.bigo.z.a.y("yysdk-cookie", "SDKUserData.clearForLogout");
        if (!mIsServiceProcess) {
            sg.bigo.z.a.y("yysdk-cookie", "SDKUserData.clearForLogout not service process return");
            return;
        }
        uid = 0;
        name = "";
        cookie = null;
        loginTS = 0;
        loginClientTS = 0;
        loginClientElapsedMillies = 0;
        clientIp = 0;
        token = null;

        // Rewrites the stored copies so the next load sees the logged-out state instead of the old
        // cookie and token.
        save();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Byte arrays are printed only as lengths, so the log never holds cookie or token
        // contents.
        sb.append("SDKUserData uid=").append(uid)
                .append(", name=").append(name)
                .append(", status=").append(status)
                .append(", cookie=").append(cookie == null ? "null" : cookie.length)
                .append(", visitorCookie=").append(visitorCookie == null ? "null" : visitorCookie.length)
                .append(", token=").append(token != null ? token.length : "null")
                .append(", loginTS=").append(loginTS)
                .append(", loginClientTS=").append(loginClientTS)
                .append(", loginElapsedMillies=").append(loginClientElapsedMillies)
                .append(", appId=").append(appId)
                .append(", clientIp=").append(clientIp)
                .append(", shortId=").append(shortId)
                .append(", extInfo=").append(extInfo)
                .append(", mIsPending=").append(mIsPending)
                .append(", visitorName=").append(visitorName);
        return sb.toString();
    }

}
