/*
 * Drives TencentFeedAd against a mocked NativeUnifiedADData to check how Tencent's native ad data
 * becomes mediation feed ad values and callbacks. Getter tests stub the mock and read the mapped
 * values. registerView tests build a small view tree and check which bind calls reach the mock and
 * how the container is rewired. Listener tests capture the NativeADEventListener or
 * NativeADMediaListener that the ad hands to the mock and fire their events by hand, while
 * download tests set app statuses and check callbacks, tracking calls and the mDownloading and
 * mDownloadFinished flags.
 */
package app.ad.mediation.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdAppDownLoadListener;
import com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdInteractionListener;
import com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TencentFeedAdTest {

    /**
     * JUnit builds a new instance of this class for each test, so every test gets a fresh mock,
     * config, ad and views, and one test's config changes and view trees never reach another.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final NativeUnifiedADData data = mock(NativeUnifiedADData.class);
    private final AdInternalConfig config = new AdInternalConfig();
    /**
     * The ad reads the mock and the config when its methods run, so tests can stub data and change
     * config after construction, as mapsAutoPlayPolicy does on each loop pass.
     */
    private final TencentFeedAd ad = new TencentFeedAd(data, context, config);
    private final FeedAdInteractionListener interactionListener = mock(FeedAdInteractionListener.class);
    private final FeedAdVideoListener videoListener = mock(FeedAdVideoListener.class);
    private final FrameLayout adContainer = new FrameLayout(context);
    private final FrameLayout interactView = new FrameLayout(context);
    private final List<View> ctaViews = Arrays.asList(new View(context));

    /**
     * Passes null for clickViews and layoutParams and ctaViews as the creative views; the
     * bindAdToView check below expects both nulls to come through unchanged.
     */
    private void registerView() {
        ad.registerView(context, adContainer, interactView, null, ctaViews, null, interactionListener, videoListener);
    }

    /**
     * verify here also asserts that setNativeAdEventListener was called exactly once, so this
     * helper only suits tests where registerView has bound the ad one time by then.
     */
    private NativeADEventListener eventListener() {
        ArgumentCaptor<NativeADEventListener> captor = ArgumentCaptor.forClass(NativeADEventListener.class);
        verify(data).setNativeAdEventListener(captor.capture());
        return captor.getValue();
    }

    @Test
    public void readsTextIconImagesAndType() {
        when(data.getTitle()).thenReturn("title");
        when(data.getDesc()).thenReturn("desc");
        when(data.getCTAText()).thenReturn("open");
        when(data.getIconUrl()).thenReturn("icon");
        // SDK pattern 3 should come out as mediation pattern 4, as in the table of the next test.
        when(data.getAdPatternType()).thenReturn(3);
        // With three URLs, each MMAdImage is expected to take the ad's single picture width and
        // height, here 640 by 320, which is checked on the last image.
        when(data.getImgList()).thenReturn(Arrays.asList("a", "b", "c"));
        when(data.getPictureWidth()).thenReturn(640);
        when(data.getPictureHeight()).thenReturn(320);
        when(data.isAppAd()).thenReturn(true);

        assertEquals("tencent", ad.getDspName());
        assertEquals("title", ad.getTitle());
        assertEquals("desc", ad.getDescription());
        assertEquals("open", ad.getCTAText());
        assertEquals("icon", ad.getIcon().url);
        List<MMAdImage> images = ad.getImageList();
        assertEquals(3, images.size());
        assertEquals("c", images.get(2).url);
        assertEquals(640, images.get(2).width);
        assertEquals(320, images.get(2).height);
        // isAppAd true is expected to give interaction type 1; the next test, where isAppAd stays
        // false, expects 0.
        assertEquals(1, ad.getInteractionType());
        assertEquals(4, ad.getPatternType());
    }

    @Test
    public void mapsPatternsAndPicksImagesPerPattern() {
        // Each pair is an SDK pattern type and the value getPatternType must return for it. The
        // loop ends with 0 stubbed, and the assertNull below relies on that.
        int[][] sdkToMediation = {{1, 3}, {2, 5}, {3, 4}, {4, 1}, {0, 0}};
        for (int[] pair : sdkToMediation) {
            when(data.getAdPatternType()).thenReturn(pair[0]);
            assertEquals("sdk pattern " + pair[0], pair[1], ad.getPatternType());
        }
        // With pattern 0 still stubbed, no image list is expected at all: null, not an empty list.
        assertNull(ad.getImageList());
        // Pattern 2 takes a single image from getImgUrl instead of getImgList, so the list has one
        // entry.
        when(data.getAdPatternType()).thenReturn(2);
        when(data.getImgUrl()).thenReturn("one");
        assertEquals("one", ad.getImageList().get(0).url);
        assertEquals(0, ad.getInteractionType());
    }

    @Test
    public void registerViewWrapsOnceAndForwardsEvents() {
        // interactView sits at index 0 with a sibling after it, so the checks below can show that
        // the wrapper takes interactView's place and index while the sibling is kept.
        adContainer.addView(interactView);
        adContainer.addView(new View(context));
        when(data.getCTAText()).thenReturn("open");
        registerView();

        // The count is still two because the NativeAdContainer wrapper, found by the tag
        // ad_container_tag, replaced interactView at index 0 and holds it as its first child.
        assertEquals(2, adContainer.getChildCount());
        NativeAdContainer wrapper = (NativeAdContainer) adContainer.getChildAt(0);
        assertSame(wrapper, adContainer.findViewWithTag("ad_container_tag"));
        assertSame(interactView, wrapper.getChildAt(0));
        // The ad is bound to the wrapper, not to adContainer, and the null layout params and click
        // views pass through.
        verify(data).bindAdToView(context, wrapper, null, null);
        verify(data).bindCTAViews(ctaViews);

        NativeADEventListener events = eventListener();
        events.onADExposed();
        events.onADClicked();
        // A Tencent error with code 12 must reach the listener as an MMAdError with code -800,
        // dspErrorCode "12" (the SDK code as a string) and the message unchanged.
        events.onADError(new AdError(12, "bad"));
        verify(interactionListener).onAdShown();
        verify(interactionListener).onAdClicked();
        verify(interactionListener).onAdError(argThat((MMAdError e) ->
                e.errorCode == -800 && e.dspErrorCode.equals("12") && e.errorMessage.equals("bad")));

        // A second registerView must reuse the existing wrapper and not wrap again: the child
        // count stays two and interactView keeps the same parent.
        ad.registerView(context, adContainer, interactView, null, null, null, interactionListener, videoListener);
        assertEquals(2, adContainer.getChildCount());
        assertSame(wrapper, interactView.getParent());
    }

    @Test
    public void registerViewBindsNothingWhenInteractViewIsOutsideContainer() {
        // interactView was never added to adContainer here, so registerView is expected to touch
        // the mock not at all, not even to read the CTA text, and to add nothing to the container.
        registerView();

        verifyNoInteractions(data);
        assertEquals(0, adContainer.getChildCount());
    }

    @Test
    public void videoAdBindsMediaViewWithOptionsAndForwardsVideoEvents() {
        // Pattern 2 makes getVideoView return a MediaView, as the cast below requires, and it is
        // nested inside interactView within adContainer so that it can be bound.
        when(data.getAdPatternType()).thenReturn(2);
        // Config policy 0 is expected to reach VideoOption as 1, per mapsAutoPlayPolicy. Muted and
        // user control pass through as set, and needCoverImage comes out false from the config
        // field left at its default.
        config.videoAutoPlayPolicy = 0;
        config.videoAutoPlayMuted = true;
        config.videoEnableUserControl = true;
        View mediaView = ad.getVideoView(context);
        interactView.addView(mediaView);
        adContainer.addView(interactView);
        registerView();

        ArgumentCaptor<VideoOption> option = ArgumentCaptor.forClass(VideoOption.class);
        ArgumentCaptor<NativeADMediaListener> media = ArgumentCaptor.forClass(NativeADMediaListener.class);
        // eq on the same MediaView shows that the ad binds the very view getVideoView returned;
        // the captors keep the built VideoOption and the media listener for the checks below.
        verify(data).bindMediaView(eq((MediaView) mediaView), option.capture(), media.capture());
        assertEquals(1, option.getValue().autoPlayPolicy);
        assertTrue(option.getValue().autoPlayMuted);
        assertTrue(option.getValue().enableUserControl);
        assertFalse(option.getValue().needCoverImage);

        // Firing each captured media event by hand checks that each reaches the mediation video
        // listener once. The error is mapped as in the event listener: SDK code 5 becomes
        // dspErrorCode "5" under code -800.
        media.getValue().onVideoStart();
        media.getValue().onVideoPause();
        media.getValue().onVideoResume();
        media.getValue().onVideoCompleted();
        media.getValue().onVideoError(new AdError(5, "codec"));
        verify(videoListener).onVideoStart();
        verify(videoListener).onVideoPause();
        verify(videoListener).onVideoResume();
        verify(videoListener).onVideoCompleted();
        verify(videoListener).onVideoError(argThat((MMAdError e) -> e.errorCode == -800 && e.dspErrorCode.equals("5")));
    }

    @Test
    public void videoAdWithoutMediaViewSkipsVideoAndCtaBinding() {
        when(data.getAdPatternType()).thenReturn(2);
        when(data.getCTAText()).thenReturn("open");
        adContainer.addView(interactView);
        // With pattern 2 but no MediaView under interactView, neither the media view nor the CTA
        // views get bound, even though CTA text is present.
        registerView();

        verify(data, never()).bindMediaView(any(), any(), any());
        verify(data, never()).bindCTAViews(any());
    }

    @Test
    public void mapsAutoPlayPolicy() {
        // These are pairs of config policy and expected SDK policy: 0 and 1 swap, 2 stays 2, and
        // -1 also gives 2.
        int[][] configToSdk = {{0, 1}, {1, 0}, {2, 2}, {-1, 2}};
        for (int[] pair : configToSdk) {
            config.videoAutoPlayPolicy = pair[0];
            assertEquals("policy " + pair[0], pair[1], ad.getAutoPlayPolicy());
        }
    }

    @Test
    public void appStatusReachesDownloadListener() {
        FeedAdAppDownLoadListener downloads = mock(FeedAdAppDownLoadListener.class);
        // This is an app ad whose status is 4 with progress 40 at the moment the listener is set,
        // so setDownLoadListener is expected to report that status at once. That gives
        // onDownloadProgress(40) and sets mDownloading.
        when(data.isAppAd()).thenReturn(true);
        when(data.getAppStatus()).thenReturn(4);
        when(data.getProgress()).thenReturn(40);
        ad.setDownLoadListener(downloads);
        verify(downloads).onDownloadProgress(40);
        assertTrue(ad.mDownloading);

        adContainer.addView(interactView);
        registerView();
        NativeADEventListener events = eventListener();
        // Each status is fired through the captured event listener after registerView. Together
        // the five must call each of the five download callbacks exactly once, and after the last
        // both flags must be false.
        int[] statuses = {16, 32, 8, 1, 2};
        for (int status : statuses) {
            when(data.getAppStatus()).thenReturn(status);
            events.onADStatusChanged();
        }
        verify(downloads).onDownloadFailed();
        verify(downloads).onDownloadPaused();
        verify(downloads).onDownloadFinished();
        verify(downloads).onInstalled();
        verify(downloads).onIdle();
        assertFalse(ad.mDownloading);
        assertFalse(ad.mDownloadFinished);
    }

    @Test
    public void nonAppAdGetsNoDownloadCallbacks() {
        FeedAdAppDownLoadListener downloads = mock(FeedAdAppDownLoadListener.class);
        // Status 4 gives a progress callback for an app ad, but isAppAd stays false here, so the
        // listener must get no call at all.
        when(data.getAppStatus()).thenReturn(4);
        ad.setDownLoadListener(downloads);

        verifyNoInteractions(downloads);
    }

    @Test
    public void downloadFlagsTrackEachStepOnce() {
        // The spy lets verify count the trackInteraction calls that handleAppStatus makes on the
        // same object. It works on a copy of ad's fields, so the flags must be read from tracked,
        // not from ad.
        TencentFeedAd tracked = spy(ad);
        when(data.isAppAd()).thenReturn(true);
        // The statuses run 1, 4, 8, 8, 1, 1. The repeated 8 must not track DOWNLOAD_SUCCESS twice,
        // and the three status 1 calls must track INSTALL_SUCCESS only once. mDownloadFinished is
        // true after the first 8 and must be false at the end.
        when(data.getAppStatus()).thenReturn(1);
        tracked.handleAppStatus(data);
        when(data.getAppStatus()).thenReturn(4);
        tracked.handleAppStatus(data);
        when(data.getAppStatus()).thenReturn(8);
        tracked.handleAppStatus(data);
        assertTrue(tracked.mDownloadFinished);
        tracked.handleAppStatus(data);
        when(data.getAppStatus()).thenReturn(1);
        tracked.handleAppStatus(data);
        tracked.handleAppStatus(data);

        verify(tracked).trackInteraction("DOWNLOAD_START");
        verify(tracked, times(1)).trackInteraction("DOWNLOAD_SUCCESS");
        verify(tracked, times(1)).trackInteraction("INSTALL_SUCCESS");
        assertFalse(tracked.mDownloadFinished);
    }

    @Test
    public void resumeAndDestroyReachTencentAd() {
        ad.resume();
        ad.destroy();

        verify(data).resume();
        verify(data).destroy();
    }
}
