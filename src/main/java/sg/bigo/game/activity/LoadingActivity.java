/*
 * Resource download screen: it starts a ResDownloader, receives its stage callbacks as a
 * DownloadListener and shows each stage as text plus a progress bar. On completion it opens home
 * and finishes. When there is no network or the download fails, it shows a retry button that
 * starts the download again.
 */
package sg.bigo.game.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import sg.bigo.common.NetworkUtils;
import sg.bigo.game.R;
import sg.bigo.game.dialog.CrushNetErrorDialogs;
import sg.bigo.game.resdownload.DownloadListener;
import sg.bigo.game.resdownload.ResDownloadControl;
import sg.bigo.game.resdownload.ResDownloader;
import sg.bigo.game.navigation.Navigation;

public class LoadingActivity extends AppBaseActivity implements View.OnClickListener, DownloadListener {

    private static final String TAG = "LoadingActivity";

    private TextView mLoadingTV;
    private ProgressBar mLoadingPB;
    private TextView mRetryTV;
    private ResDownloadControl mResDownloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        mLoadingTV = findViewById(R.id.tv_loading);
        mLoadingPB = findViewById(R.id.pb_loading);
        mRetryTV = findViewById(R.id.tv_retry);
        mRetryTV.setOnClickListener(this);

        mResDownloader = new ResDownloader();
        mResDownloader.addListener(this);
        startDownload();
    }

    private void startDownload() {
        // Without a network the downloader is not started; the error dialog and the retry button
        // are the only outcome.
        if (!NetworkUtils.isNetworkAvailable()) {
            CrushNetErrorDialogs.show(getSupportFragmentManager());
            mRetryTV.setVisibility(View.VISIBLE);
            return;
        }

        mResDownloader.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mResDownloader != null) {
            // Detaches this activity from the downloader so later callbacks no longer reach it.
            mResDownloader.clearListeners();
        }
    }

    @Override
    public void onStartResCheck() {
        Log.d(TAG, "onStartResCheck() called");
        mLoadingTV.setText(R.string.loading_checking_download);
    }

    @Override
    public void onStartDownload() {
        Log.d(TAG, "onStartDownload() called");
        mLoadingTV.setText(R.string.loading_downloading);
    }

    @Override
    public void onStartUnzip() {
        Log.d(TAG, "onStartUnzip() called");
        mLoadingTV.setText(R.string.loading_unzip_res);
    }

    @Override
    public void onComplete() {
        Log.d(TAG, "onComplete() called");
        Navigation.openHome((Context) this);
        finish();
    }

    @Override
    public void onError(Exception error) {
        Log.e(tag(), "onError:", error);
        mLoadingTV.setText(R.string.loading_download_error);
        mRetryTV.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDownloadProgress(float progress) {
        Log.d(TAG, "onDownloadProgress() called with: progress = [" + progress + "]");
        // Converts a fraction to a percentage, truncating; for example, 0.456 becomes 45.
        mLoadingPB.setProgress((int)(100 * progress));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_retry) {
            // Hides retry before trying again; startDownload shows it again if the network is
            // still missing.
            mRetryTV.setVisibility(View.GONE);
            startDownload();
        }
    }

    @Override
    protected String tag() {
        return TAG;
    }


}
