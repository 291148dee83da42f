/*
 * Robolectric tests of MainActivity against the stubbed SDKs. Each test starts the activity,
 * drives the main looper by hand, and compares what the stubs wrote to the Android log under their
 * own tags (AdView, BillingClient, FirebaseAnalytics and others), or what reached the
 * Cocos2dxJavascriptJavaBridge tag. The stubs post their answers to the main looper, so idle()
 * must run after a call before its effects show. Calls the game's JS makes go through offMain,
 * which runs them on another thread while the main looper keeps draining. Loss of network is
 * simulated by clearing the active network.
 */
package org.cocos2d.trunk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the exact log tag MainActivity's messages are expected under; logs and count match
     * it character for character.
     */
    private static final String TAG = "-----MainActivity";
    /**
     * The recharge request carries the product ID as a string. The bridge event checked in
     * paidPurchaseIsConsumedAndDelivered carries it as a number.
     */
    private static final String PAY_10001 = "{\"productID\":\"10001\"}";

    private static void idle() {
        // Runs every task queued on the main looper, which is where the billing, ads, review and
        // Task stubs deliver their answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity start() {
        // setup() runs create, start and resume. The following idle() lets the posted billing
        // setup, SKU query and ad loads answer before the test looks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        // The stub ads read the network only when a load is answered, so loads already posted but
        // not yet answered also fail from here on.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static List<String> logs(String tag) {
        // Returns only the messages for one tag, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static long count(String tag, String message) {
        return logs(tag).stream().filter(message::equals).count();
    }

    /** Calls as the game's JS does, off the UI thread, while the UI thread runs. */
    private static <T> T offMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Thread thread = new Thread(task);
        thread.start();
        // If the call blocks on work posted to the main looper, this loop runs that work, so the
        // call ends instead of waiting forever. The final idle() drains whatever the call posted
        // just before it ended.
        while (thread.isAlive()) {
            idle();
        }
        idle();
        // get() rethrows anything the call threw, wrapped in an ExecutionException.
        return task.get();
    }

    @Test
    public void startPutsEngineViewInContainerAndSetsUpSdks() {
        MainActivity activity = start();
        // The engine view is the container's only child, and no banner is attached until one is
        // asked for.
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.container)).getChildCount());
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildCount());
        // The three loads answer in the order MainActivity started them, because the stubs answer
        // in posting order.
        assertEquals(List.of("banner onAdLoaded() called", "onRewardedAdLoaded() called",
                "interstitial onAdLoaded() called"), logs(TAG));
        assertEquals(List.of("querySkuDetailsAsync " + Arrays.asList(MainActivity.SKU_ID_All)), logs("BillingClient"));
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity activity = start();
        KeyEvent backUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows the toast. The Robolectric clock does
        // not advance between the presses, so the second one falls inside the two-second window,
        // finishing the activity and killing the process.
        assertTrue(activity.dispatchKeyEvent(backUp));
        assertEquals("Click again to exit the game", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(backUp);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void bannerFollowsLifecycleAndBillingEndsOnDestroy() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Clears setup's log lines, so only the lifecycle calls below are compared.
        ShadowLog.clear();
        controller.pause().resume().destroy();
        assertEquals(List.of("pause", "resume", "destroy"), logs("AdView"));
        assertEquals(List.of("endConnection"), logs("BillingClient"));
    }

    @Test
    public void rewardedAdShownWhenLoadedElseLoadStarts() throws Exception {
        start();
        // The stub shows a loaded rewarded ad at once, emitting displayed, reward and closed. The
        // second loaded log comes from the load that follows the show.
        assertTrue(offMain(() -> MainActivity.ShowAd("1")));
        assertEquals(List.of("cc.director.emit('onAdDisplayed')", "cc.director.emit('onAdReward', '')",
                "cc.director.emit('onAdClosed')"), logs("Cocos2dxJavascriptJavaBridge"));
        assertEquals(2, count(TAG, "onRewardedAdLoaded() called"));
        offline();
        // Trace: the reload from before going offline is still loaded, so this call shows it and
        // returns true. The load it then starts fails, so the next call finds nothing and returns
        // false, and its own load fails too. That makes two failures with code 2.
        assertTrue(offMain(() -> MainActivity.ShowAd("1")));
        assertFalse(offMain(() -> MainActivity.ShowAd("1")));
        assertEquals(2, count(TAG, "onRewardedAdFailedToLoad() called with: i = [2]"));
    }

    @Test
    public void bannerShownInHalfWidthContainerAndHidden() {
        MainActivity activity = start();
        MainActivity.ShowAd("2");
        FrameLayout container = activity.findViewById(R.id.ad_view_container);
        AdSize size = ((AdView) container.getChildAt(0)).getAdSize();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Example: a screen 800 px high at density 2 is 400 dp, so the banner height is 400 / 9 =
        // 44 dp, while its width spans the half-width container.
        assertEquals(metrics.widthPixels / 2, container.getLayoutParams().width);
        assertEquals(AdSize.FULL_WIDTH, size.getWidth());
        assertEquals((int) (metrics.heightPixels / metrics.density / 9), size.getHeight());
        MainActivity.HideAd("2");
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialShownAndReloadedWhenClosed() {
        start();
        MainActivity.ShowAd("3");
        // Runs what ShowAd posted and the reload started by onAdClosed, which gives the second
        // loaded log.
        idle();
        assertEquals(List.of("show"), logs("InterstitialAd"));
        assertEquals(2, count(TAG, "interstitial onAdLoaded() called"));
    }

    @Test
    public void failedLoadsRetryInFiveMinutesTwelveTimesInAll() {
        // The pool is static and survives from earlier tests, so only growth over the queue size
        // read here is counted.
        ScheduledThreadPoolExecutor pool = (ScheduledThreadPoolExecutor) MainActivity.scheduledThreadPool;
        int queued = pool.getQueue().size();
        offline();
        start();
        for (int i = 0; i < 10; i++) {
            MainActivity.ShowAd("3");
            idle();
        }
        // There are 3 failed loads at start plus one per ShowAd call, making 13. Yet only 12
        // retries are queued, so not every failure adds one.
        assertEquals(13, logs(TAG).stream().filter(message -> message.contains("FailedToLoad")).count());
        assertEquals(12, pool.getQueue().size() - queued);
        long latest = pool.getQueue().stream().mapToLong(task -> ((Delayed) task).getDelay(TimeUnit.SECONDS)).max().getAsLong();
        // The latest retry's remaining delay must lie in (290, 300] seconds: five minutes less the
        // little time the test has taken.
        assertTrue(latest > 290 && latest <= 300);
    }

    @Test
    public void paidPurchaseIsConsumedAndDelivered() {
        start();
        // paying is static, so the finally block resets it, keeping later tests unpaid even if
        // this one throws.
        BillingClient.setPaying(true);
        try {
            MainActivity.AsyncRecharge(PAY_10001);
            idle();
        } finally {
            BillingClient.setPaying(false);
        }
        // The paid flow is consumed before delivery: the bridge receives onFinishPay once, and
        // analytics records both the start and the success.
        assertEquals(List.of("cc.director.emit('onFinishPay', '{\"productID\":10001}')"),
                logs("Cocos2dxJavascriptJavaBridge"));
        assertEquals(List.of("PurchaseStart Bundle[{productID=10001}]", "PurchaseSucc Bundle[{productID=10001}]"),
                logs("FirebaseAnalytics"));
    }

    @Test
    public void unpaidUnknownOrBadRechargeDeliversNothing() {
        start();
        MainActivity.AsyncRecharge(PAY_10001);
        MainActivity.AsyncRecharge("{\"productID\":\"99999\"}");
        MainActivity.AsyncRecharge("{productID");
        idle();
        // Only 10001 reaches launchBillingFlow, and the stub cancels that flow. The unknown ID and
        // the malformed JSON stop before billing, leaving just the SKU query and this one launch.
        assertEquals("launchBillingFlow com.omr5haoromm.rooms50.games1", logs("BillingClient").get(1));
        assertEquals(2, logs("BillingClient").size());
        assertTrue(logs("Cocos2dxJavascriptJavaBridge").isEmpty());
    }

    @Test
    public void eventsLogEachKeyAndBadJsonNothing() {
        start();
        // Each JSON key becomes one Bundle entry. The malformed JSON on the third call logs
        // nothing at all.
        MainActivity.LogEvent("level_up", "{\"level\":3,\"name\":\"a\"}");
        MainActivity.LogClearRoom("{\"room\":7}");
        MainActivity.LogEvent("broken", "{level");
        assertEquals(List.of("level_up Bundle[{name=a, level=3}]", "clear_room Bundle[{room=7}]"),
                logs("FirebaseAnalytics"));
    }

    @Test
    public void reviewFlowRequestedAndLaunched() {
        start();
        MainActivity.Review();
        idle();
        assertEquals(List.of("launchReviewFlow"), logs("ReviewManager"));
        // Logged once, with true, because the stub Task always reports success.
        assertEquals(1, count(TAG, "task1 true"));
    }

    @Test
    public void networkAvailableOnlyWhenConnected() {
        start();
        assertTrue(MainActivity.IsNetworkAvailable());
        offline();
        assertFalse(MainActivity.IsNetworkAvailable());
    }
}
