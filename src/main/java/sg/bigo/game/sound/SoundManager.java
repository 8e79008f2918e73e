package sg.bigo.game.sound;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.bigo.common.AppContext;
import sg.bigo.game.prefs.AppPrefs;
import sg.bigo.game.storage.StoragePaths;
import sg.bigo.log.Logger;

/**
 * Plays the game's audio by file name ("bg_music.aac"). Short sounds go through a SoundPool, music
 * (type 1) through a MediaPlayer per track. A file is looked up in the app's audio directory, then
 * under "audio/" in the assets; a missing file plays nothing. The settings switch sound and music
 * off separately.
 */
public class SoundManager {
    private static final String TAG = "SoundManager";
    private static final int TYPE_SOUND = 0;
    private static final int TYPE_MUSIC = 1;

    private static volatile SoundManager sInstance;

    private final Handler mUIHandler = new Handler(Looper.getMainLooper());
    private final SoundPool mSoundPool;
    /** Sample id of each sound given to the pool, and the samples whose loading finished. */
    private final Map<String, Integer> mSamples = new HashMap<>();
    private final Map<Integer, Boolean> mLoaded = new HashMap<>();
    /** Sounds asked to play before their sample was loaded: name -> {priority, loop}. */
    private final Map<String, int[]> mPending = new HashMap<>();
    /** Stream id of each sound playing now. */
    private final Map<String, Integer> mStreams = new HashMap<>();
    private final Map<String, MediaPlayer> mPlayers = new HashMap<>();
    private final List<Runnable> mReadyActions = new ArrayList<>();
    private boolean mReady;

    public static SoundManager getInstance() {
        if (sInstance == null) {
            synchronized (SoundManager.class) {
                if (sInstance == null) {
                    sInstance = new SoundManager();
                }
            }
        }
        return sInstance;
    }

    private SoundManager() {
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(8)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        mSoundPool.setOnLoadCompleteListener((pool, sampleId, status) -> mUIHandler.post(() -> onSampleLoaded(sampleId, status == 0)));
        mUIHandler.post(this::markReady);
    }

    /** Runs the action once the player is set up: at once when it is, otherwise on the UI thread when it gets so. */
    public void whenReady(Runnable action) {
        if (mReady) {
            action.run();
        } else {
            mReadyActions.add(action);
        }
    }

    private void markReady() {
        mReady = true;
        for (Runnable action : mReadyActions) {
            action.run();
        }
        mReadyActions.clear();
    }

    public void play(String name) {
        play(name, TYPE_SOUND, 1, 0);
    }

    public void play(String name, int loop) {
        play(name, TYPE_SOUND, 1, loop);
    }

    /**
     * @param type     1 for music, 0 for a sound
     * @param priority the sound's priority in the pool
     * @param loop     times to repeat after the first play, -1 for ever
     */
    public void play(String name, int type, int priority, int loop) {
        if (type == TYPE_MUSIC) {
            playMusic(name, type, priority, loop);
            return;
        }
        if (!AppPrefs.getInstance().isSoundEnabled()) {
            return;
        }
        Integer sample = mSamples.get(name);
        if (sample == null || !Boolean.TRUE.equals(mLoaded.get(sample))) {
            mPending.put(name, new int[]{priority, loop});
            load(name);
            return;
        }
        if (loop != 0) {
            Integer previous = mStreams.remove(name);
            if (previous != null) {
                mSoundPool.stop(previous);
            }
        }
        int stream = mSoundPool.play(sample, 1f, 1f, priority, loop, 1f);
        if (stream != 0) {
            mStreams.put(name, stream);
        }
    }

    public void playSound(String name) {
        play(name);
    }

    /** Music that repeats until stopped, such as a screen's background track. */
    public void playBackground(String name) {
        playMusic(name, TYPE_MUSIC, 1, -1);
    }

    public void playMusic(String name, int type, int priority, int loop) {
        if (!AppPrefs.getInstance().isMusicEnabled()) {
            return;
        }
        MediaPlayer player = mPlayers.get(name);
        if (player == null) {
            player = createPlayer(name);
            if (player == null) {
                return;
            }
            mPlayers.put(name, player);
        }
        player.setLooping(loop != 0);
        if (!player.isPlaying()) {
            player.start();
        }
    }

    private MediaPlayer createPlayer(String name) {
        MediaPlayer player = new MediaPlayer();
        try {
            File file = audioFile(name);
            if (file != null) {
                player.setDataSource(file.getPath());
            } else {
                try (AssetFileDescriptor afd = AppContext.getContext().getAssets().openFd("audio/" + name)) {
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                }
            }
            player.prepare();
            return player;
        } catch (Exception e) {
            Logger.warn(TAG, "no music " + name + ": " + e);
            player.release();
            return null;
        }
    }

    private static File audioFile(String name) {
        String path = StoragePaths.getAudioFile(name);
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() ? file : null;
    }

    /** Gives the sound to the pool; isReady tells when it can play. */
    public void load(String name) {
        if (mSamples.containsKey(name)) {
            return;
        }
        int sample = 0;
        try {
            File file = audioFile(name);
            if (file != null) {
                sample = mSoundPool.load(file.getPath(), 1);
            } else {
                try (AssetFileDescriptor afd = AppContext.getContext().getAssets().openFd("audio/" + name)) {
                    sample = mSoundPool.load(afd, 1);
                }
            }
        } catch (Exception e) {
            Logger.warn(TAG, "no sound " + name + ": " + e);
        }
        if (sample == 0) {
            mPending.remove(name);
            return;
        }
        mSamples.put(name, sample);
        mLoaded.put(sample, false);
    }

    /** Whether the sound can be played now: its sample is loaded, or (music) its file is at hand. */
    public boolean isReady(String name) {
        Integer sample = mSamples.get(name);
        if (sample != null) {
            return Boolean.TRUE.equals(mLoaded.get(sample));
        }
        return mReady && hasAudio(name);
    }

    private static boolean hasAudio(String name) {
        if (audioFile(name) != null) {
            return true;
        }
        try (AssetFileDescriptor ignored = AppContext.getContext().getAssets().openFd("audio/" + name)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void onSampleLoaded(int sample, boolean success) {
        mLoaded.put(sample, success);
        for (Map.Entry<String, Integer> entry : mSamples.entrySet()) {
            if (entry.getValue() == sample) {
                int[] request = mPending.remove(entry.getKey());
                if (request != null && success) {
                    play(entry.getKey(), TYPE_SOUND, request[0], request[1]);
                }
                return;
            }
        }
    }

    public void pause(String name) {
        Integer stream = mStreams.get(name);
        if (stream != null) {
            mSoundPool.pause(stream);
        }
        pauseMusic(name);
    }

    public void pauseMusic(String name) {
        MediaPlayer player = mPlayers.get(name);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume(String name) {
        Integer stream = mStreams.get(name);
        if (stream != null) {
            mSoundPool.resume(stream);
        }
        resumeMusic(name);
    }

    public void resumeMusic(String name) {
        MediaPlayer player = mPlayers.get(name);
        if (player != null && !player.isPlaying() && AppPrefs.getInstance().isMusicEnabled()) {
            player.start();
        }
    }

    public void stop(String name) {
        mPending.remove(name);
        Integer stream = mStreams.remove(name);
        if (stream != null) {
            mSoundPool.stop(stream);
        }
        stopMusic(name);
    }

    public void stopMusic(String name) {
        MediaPlayer player = mPlayers.remove(name);
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    /** Stops every sound and track. */
    public void stop() {
        for (String name : new ArrayList<>(mStreams.keySet())) {
            stop(name);
        }
        for (String name : new ArrayList<>(mPlayers.keySet())) {
            stopMusic(name);
        }
        mPending.clear();
    }
}
