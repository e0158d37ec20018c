// Stand-in for the mediation SDK's feed ad: keeps the config, the download flags and the listeners
// given to registerView and setDownLoadListener, and hands the notify calls on to them. Tracking
// goes to the log, as no tracking server is rebuilt.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.List;

public abstract class MMFeedAd {

    public final AdInternalConfig mConfig;
    public boolean mDownloading;
    public boolean mDownloadFinished;
    private FeedAdInteractionListener interactionListener;
    private FeedAdAppDownLoadListener downLoadListener;

    public MMFeedAd(Context context, AdInternalConfig config) {
        mConfig = config;
    }

    public abstract String getDspName();

    public abstract void destroy();

    public abstract String getCTAText();

    public abstract String getPackageName();

    public abstract String getDescription();

    public abstract Bitmap getAdLogo();

    public abstract MMAdImage getIcon();

    public abstract List<MMAdImage> getImageList();

    public abstract int getInteractionType();

    public abstract int getPatternType();

    public abstract String getTitle();

    public abstract View getVideoView(Context context);

    public abstract long getVideoDuration();

    public abstract String getVideoCoverImage();

    public abstract void resume();

    public abstract String getBrand();

    public void registerView(Context context, ViewGroup adContainer, View interactView,
                             List<View> clickViews, List<View> creativeViews,
                             FrameLayout.LayoutParams layoutParams, FeedAdInteractionListener interactionListener, FeedAdVideoListener adVideoListener) {
        this.interactionListener = interactionListener;
    }

    public void setDownLoadListener(FeedAdAppDownLoadListener downLoadListener) {
        this.downLoadListener = downLoadListener;
    }

    public void trackInteraction(String action) {
        MLog.d("MMFeedAd", "track " + action);
    }

    protected void notifyAdShown() {
        interactionListener.onAdShown();
    }

    protected void notifyAdClicked() {
        interactionListener.onAdClicked();
    }

    protected void notifyAdError(MMAdError error) {
        interactionListener.onAdError(error);
    }

    // Status changes can arrive before a download listener is set: they are dropped then.
    protected void notifyAppIdle() {
        if (downLoadListener != null) {
            downLoadListener.onIdle();
        }
    }

    protected void notifyDownloadProgress(int progress) {
        if (downLoadListener != null) {
            downLoadListener.onDownloadProgress(progress);
        }
    }

    protected void notifyDownloadFailed() {
        if (downLoadListener != null) {
            downLoadListener.onDownloadFailed();
        }
    }

    protected void notifyInstalled() {
        if (downLoadListener != null) {
            downLoadListener.onInstalled();
        }
    }

    protected void notifyDownloadPause() {
        if (downLoadListener != null) {
            downLoadListener.onDownloadPaused();
        }
    }

    protected void notifyDownloadFinished() {
        if (downLoadListener != null) {
            downLoadListener.onDownloadFinished();
        }
    }

    protected void setDownLoadState() {
        mDownloadFinished = true;
    }

    protected void resetDownState() {
        mDownloading = false;
        mDownloadFinished = false;
    }

    public interface FeedAdInteractionListener {

        void onAdShown();

        void onAdClicked();

        void onAdError(MMAdError error);
    }

    public interface FeedAdVideoListener {

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(MMAdError error);
    }

    public interface FeedAdAppDownLoadListener {

        void onIdle();

        void onDownloadProgress(int progress);

        void onDownloadFailed();

        void onInstalled();

        void onDownloadPaused();

        void onDownloadFinished();
    }
}
