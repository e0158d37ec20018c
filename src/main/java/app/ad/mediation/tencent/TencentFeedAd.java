/*
 * Wraps a NativeUnifiedADData from the qq.e native SDK as an MMFeedAd, so the mediation layer can
 * read its text, images, pattern and video data and receive its events. registerView is the main
 * step. It makes sure the interact view sits inside a NativeAdContainer tagged "ad_container_tag",
 * installs an event listener and binds the ad. For mediation pattern 5 it also binds the MediaView
 * that getVideoView created. App download state flows through handleAppStatus, which runs on
 * setDownLoadListener and on each SDK status change, and uses the inherited mDownloading and
 * mDownloadFinished flags to guard tracking events. buildVideoOption and getAutoPlayPolicy turn
 * mConfig into SDK video options.
 */
package app.ad.mediation.tencent;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.ArrayList;
import java.util.List;

public class TencentFeedAd extends MMFeedAd {

    /**
     * Set only in the constructor. destroy, resume and most getters call it directly, while
     * getVideoDuration and getVideoCoverImage fall back to 0 and "" when it is null.
     */
    public NativeUnifiedADData nativeAd;

    public TencentFeedAd(NativeUnifiedADData nativeUnifiedADData, Context context, AdInternalConfig config) {
        super(context, config);
        nativeAd = nativeUnifiedADData;
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public void destroy() {
        nativeAd.destroy();
    }

    @Override
    public String getCTAText() {
        return nativeAd.getCTAText();
    }

    @Override
    public String getPackageName() {
        return "";
    }

    @Override
    public String getDescription() {
        return nativeAd.getDesc();
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public MMAdImage getIcon() {
        return new MMAdImage(nativeAd.getIconUrl());
    }

    /**
     * Chooses URLs by the SDK pattern type. Types 1, 2 and 4 give the single getImgUrl, and type 3
     * gives all of getImgList. Every image shares the ad's picture width and height. For example,
     * type 3 with three URLs yields three MMAdImage objects of equal size.
     */
    @Override
    public List<MMAdImage> getImageList() {
        List<String> imageList = new ArrayList<>();
        switch (nativeAd.getAdPatternType()) {
            case 1:
            case 2:
            case 4:
                imageList.add(nativeAd.getImgUrl());
                break;
            case 3:
                imageList.addAll(nativeAd.getImgList());
                break;
        }
        // Any other pattern type leaves the list empty, and the method returns null rather than an
        // empty list.
        if (imageList.size() == 0) {
            return null;
        }

        int width = nativeAd.getPictureWidth();
        int height = nativeAd.getPictureHeight();
        List<MMAdImage> images = new ArrayList<>();
        for (String imageUrl : imageList) {
            images.add(new MMAdImage(imageUrl, width, height));
        }
        return images;
    }

    @Override
    public int getInteractionType() {
        return nativeAd.isAppAd() ? 1 : 0;
    }

    /**
     * Translates the SDK pattern into the mediation pattern: 1 becomes 3, 2 becomes 5, 3 becomes
     * 4, 4 becomes 1, and anything else becomes 0. registerView checks for 5, so SDK type 2 is the
     * only one that gets video binding.
     */
    @Override
    public int getPatternType() {
        switch (nativeAd.getAdPatternType()) {
            case 1:
                return 3;
            case 2:
                return 5;
            case 3:
                return 4;
            case 4:
                return 1;
        }
        return 0;
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public void registerView(Context context, ViewGroup adContainer, View interactView,
                             List<View> clickViews, List<View> creativeViews,
                             FrameLayout.LayoutParams layoutParams, FeedAdInteractionListener interactionListener, FeedAdVideoListener adVideoListener) {
        super.registerView(context, adContainer, interactView, clickViews, creativeViews, layoutParams, interactionListener, adVideoListener);
        // A tagged NativeAdContainer already inside adContainer is reused, so repeated
        // registerView calls do not wrap the view again. Otherwise interactView must be a direct
        // child of adContainer. If it is not, the method returns before any listener or binding is
        // installed.
        NativeAdContainer tAdContainer = (NativeAdContainer) adContainer.findViewWithTag("ad_container_tag");
        if (tAdContainer == null) {
            int index = adContainer.indexOfChild(interactView);
            if (index < 0) {
                return;
            }

            adContainer.removeView(interactView);

            tAdContainer = new NativeAdContainer(context);
            tAdContainer.setTag("ad_container_tag");
            ViewGroup.LayoutParams childLayoutParams = interactView.getLayoutParams();
            // 确保子View在NativeAdContainer中的位置一致
            tAdContainer.setLayoutParams(childLayoutParams);
            // 子View需要占满NativeAdContainer空间
            interactView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            tAdContainer.addView(interactView);

            // The wrapper takes interactView's former index in adContainer.
            adContainer.addView(tAdContainer, index);
        }

        // Exposure becomes notifyAdShown plus VIEW tracking, and a click becomes notifyAdClicked
        // plus CLICK tracking. An SDK error becomes an MMAdError with code -800 and the SDK code
        // as a string. A status change re-runs handleAppStatus on this ad's data.
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyAdShown();
                trackInteraction("VIEW");
            }

            @Override
            public void onADClicked() {
                notifyAdClicked();
                trackInteraction("CLICK");
            }

            @Override
            public void onADError(AdError adError) {
                notifyAdError(new MMAdError(-800, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()));
            }

            @Override
            public void onADStatusChanged() {
                syncAppStatus(TencentFeedAd.this, getNativeAd(TencentFeedAd.this));
            }
        });

        nativeAd.bindAdToView(context, tAdContainer, layoutParams, clickViews);

        // The MediaView is found inside interactView by the tag set in getVideoView, so the caller
        // must have placed that view there. If it is missing, the method also returns before CTA
        // binding.
        if (getPatternType() == 5) {
            VideoOption option = buildVideoOption();
            MediaView mediaView = (MediaView) interactView.findViewWithTag("tencentMediaView");
            if (mediaView == null) {
                return;
            }
            nativeAd.bindMediaView(mediaView, option, new TencentVideoListener(this, adVideoListener));
        }
        // CTA views are bound only when the list is non-empty and the ad has CTA text.
        if (creativeViews != null && !creativeViews.isEmpty()) {
            if (!TextUtils.isEmpty(getCTAText())) {
                nativeAd.bindCTAViews(creativeViews);
            }
        }
    }

    @Override
    public View getVideoView(Context context) {
        MediaView mediaView = new MediaView(context);
        mediaView.setTag("tencentMediaView");
        return mediaView;
    }

    @Override
    public long getVideoDuration() {
        if (nativeAd != null) {
            return nativeAd.getVideoDuration();
        }
        return 0;
    }

    @Override
    public String getVideoCoverImage() {
        return nativeAd != null ? nativeAd.getImgUrl() : "";
    }

    /**
     * Pushes the current app status at once after storing the listener, so the listener learns the
     * state without waiting for a status change.
     */
    @Override
    public void setDownLoadListener(FeedAdAppDownLoadListener downLoadListener) {
        super.setDownLoadListener(downLoadListener);
        handleAppStatus(nativeAd);
    }

    /**
     * Both this and getNativeAd let the anonymous listener reach this ad and its data.
     */
    public static void syncAppStatus(TencentFeedAd ad, NativeUnifiedADData data) {
        ad.handleAppStatus(data);
    }

    public final void handleAppStatus(NativeUnifiedADData data) {
        // Non-app ads produce no download callbacks at all. Status values not listed in the switch
        // are ignored.
        if (!data.isAppAd()) {
            return;
        }
        switch (data.getAppStatus()) {
            case 0:
            case 2:
                notifyAppIdle();
                break;
            // A progress of exactly 0 also tracks DOWNLOAD_START. mDownloading stays true until a
            // status 8 is seen.
            case 4:
                mDownloading = true;
                if (data.getProgress() == 0) {
                    trackInteraction("DOWNLOAD_START");
                }
                notifyDownloadProgress(data.getProgress());
                break;
            case 16:
                notifyDownloadFailed();
                break;
            // INSTALL_SUCCESS is tracked only when mDownloadFinished was set, and resetDownState
            // runs first. notifyInstalled is called either way.
            case 1:
                if (mDownloadFinished) {
                    resetDownState();
                    trackInteraction("INSTALL_SUCCESS");
                }
                notifyInstalled();
                break;
            case 32:
                notifyDownloadPause();
                break;
            // DOWNLOAD_SUCCESS is tracked only if mDownloading was true. Clearing the flag keeps a
            // repeated status 8 from tracking again until a new download status 4 arrives.
            case 8:
                setDownLoadState();
                if (mDownloading) {
                    mDownloading = false;
                    MLog.d("TencentFeedAd", "track ACTION_DOWNLOAD_SUCCESS");
                    trackInteraction("DOWNLOAD_SUCCESS");
                }
                notifyDownloadFinished();
                break;

        }
    }

    @Override
    public void resume() {
        nativeAd.resume();
    }

    /**
     * Every option comes from mConfig, and only the auto-play policy is translated, through
     * getAutoPlayPolicy.
     */
    public final VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(getAutoPlayPolicy());
        builder.setAutoPlayMuted(mConfig.videoAutoPlayMuted);
        builder.setNeedCoverImage(mConfig.videoNeedCoverImage);
        builder.setNeedProgressBar(mConfig.videoNeedProgressBar);
        builder.setEnableDetailPage(mConfig.videoEnableDetailPage);
        builder.setEnableUserControl(mConfig.videoEnableUserControl);
        return builder.build();
    }

    // Maps the mediation config's auto-play policy to the Tencent SDK's policy value
    public final int getAutoPlayPolicy() {
        // A config value of 0 returns 1, 1 returns 0, and any other value, such as 2 or -1,
        // returns 2.
        switch (mConfig.videoAutoPlayPolicy) {
            case 0:
                return 1;
            case 1:
                return 0;
        }
        return 2;
    }

    public static NativeUnifiedADData getNativeAd(TencentFeedAd ad) {
        return ad.nativeAd;
    }

    @Override
    public String getBrand() {
        return "";
    }
}
