/*
 * Connects a Cocos2d-x JavaScript game to Android services: AdMob banner, interstitial and
 * rewarded ads, Google Play Billing in-app purchases, Firebase Analytics events, the Play in-app
 * review flow and a network check. The game calls the public static methods. These reach the live
 * activity through the static mainActivity field and move UI work onto the UI thread. Results go
 * back to the game as cc.director events, which the send methods emit on the GL thread. onCreate
 * must run before any static method is called, because sdkInit creates the ad objects, analytics
 * and billing manager that those methods dereference. Failed ad loads of all three kinds share one
 * retry counter and retry after five minutes through a shared scheduled pool.
 */
package org.cocos2d.trunk;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Exchanger;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxEditBox;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.lib.Cocos2dxOrientationHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppActivity {
    /**
     * Set in onCreate; every static entry point dereferences it without a null check, so it
     * assumes an activity already exists.
     */
    public static MainActivity mainActivity; // 当前activity实例
    private static final String TAG="-----MainActivity"; // 日志TAG
    private static final String AD_UNIT_ID_1="ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_AD_UNIT_ID";//谷歌激励广告 id
    private static final String AD_UNIT_ID_2="ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID";//谷歌横幅广告 adview id
    private static final String AD_UNIT_ID_3="ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID";//谷歌插页广告 id
    /**
     * The limit applies to all three ad kinds together, not to each one.
     */
    private static final int MAX_RELOAD_TIMES=12; // 广告加载失败后最大重试次数
    /**
     * Incremented by banner, interstitial and rewarded load failures alike and never reset in this
     * class, so once twelve failures of any mix have occurred, no more reloads are scheduled.
     */
    volatile AtomicInteger reloadTimes=new AtomicInteger(); // 已重试加载次数
    /**
     * Set true just before a rewarded load starts and false in both load callbacks; loadRewardedAd
     * reads it so that an ad still loading is not replaced.
     */
    boolean isRewardedAdLoading; // 标记是否正在加载广告
    private FirebaseAnalytics firebaseAnalytics; // 谷歌统计

    private AdView adView; // 谷歌横幅广告
    private RewardedAd rewardedAd;//谷歌激励广告
    private InterstitialAd interstitialAd;//谷歌插页广告
    /**
     * Set only when a banner load succeeds and never cleared, so showBanner rebuilds the banner
     * only before the first success.
     */
    boolean isAdViewLoaded; // 标记横幅广告是否已经加载
    private FrameLayout adContainerView;// 横幅广告容器

    /**
     * Retry tasks only wait here and then post the real work to the UI thread.
     */
    static ScheduledExecutorService scheduledThreadPool= Executors.newScheduledThreadPool(3);//定时线程池

    private static final int RC_REQUEST = 10001; //google play billing request code

    public static final String SKU_ID =null; // public IAP sku

    /**
     * All of these are queried once the billing client is ready; they match the values in skuMap.
     */
    public static final String[] SKU_ID_All= { //public IAP sku id
            "com.omr5haoromm.rooms50.games1",
            "com.omr5haoromm.rooms50.games2",
            "com.omr5haoromm.rooms50.games3",
            "com.omr5haoromm.rooms50.games4",
            "com.omr5haoromm.rooms50.games5",

    };

    /**
     * Keys are the productID strings the game sends. AsyncRecharge maps a key to a store SKU, and
     * onConsumeFinished maps the SKU back. For example, productID 10003 buys the third SKU, and
     * consuming that SKU reports productID 10003.
     */
    public static final Map<String,String> skuMap=new HashMap<>();//商品 java code与true sku id对照
    static {
        skuMap.put("10001","com.omr5haoromm.rooms50.games1");
        skuMap.put("10002","com.omr5haoromm.rooms50.games2");
        skuMap.put("10003","com.omr5haoromm.rooms50.games3");
        skuMap.put("10004","com.omr5haoromm.rooms50.games4");
        skuMap.put("10005","com.omr5haoromm.rooms50.games5");
    }

    /**
     * Static so the static entry points can reach it; created in sdkInit and destroyed in
     * onDestroy.
     */
    private static  BillingManager mBillingManager ; // 支付manager

    /**
     * Rebuilt on each AsyncRecharge call to hold the details matching the requested SKU; only its
     * first entry is used.
     */
    private static List<SkuDetails> mSkuDetails=new ArrayList<>();// 当前支付的sku
    /**
     * Replaced by the list from the latest successful, non-empty SKU query; AsyncRecharge searches
     * it.
     */
    private static List<SkuDetails> skuDetailsListAll=new ArrayList<>();// 所有sku


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must be assigned before any game call reaches the static methods, which all go through
        // this field.
        mainActivity=this;
        // SDK初始化
        sdkInit();

    }



    @Override
    public void onPause() {
        // Pauses banner activity while the activity is in the background; onResume restarts it
        // after super.onResume.
        if (adView!=null) {
            adView.pause();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView!=null) {
            adView.resume();
        }

    }

    @Override
    public void onDestroy() {
        // Releases the banner and the billing connection before the activity goes away.
        if (adView!=null) {
            adView.destroy();
        }
        if (mBillingManager!=null) {
            mBillingManager.destroy();
        }
        super.onDestroy();
    }

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 是否触发按键为back键
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            if(event.getAction() == KeyEvent.ACTION_UP)
            {
                // A press more than 2000 ms after the recorded one only shows a toast and records
                // the time. A press within 2000 ms exits. For example, a press at t=10000 shows
                // the toast, and a press at t=11500 is 1500 ms later, so it exits.
                if(System.currentTimeMillis() - mExitTime > 2000)
                {
                    Toast.makeText(MainActivity.this, "Click again to exit the game", Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                }
                else
                {
                    finish();
                    onDestroy();
                    // Ends the whole process, not just this activity.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
            // Both the down and up events of back are consumed, so the default back handling never
            // runs.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Inflates activity_my and attaches the game surface, debug info and edit box to its container
     * view; loadBanner later looks up ad_view_container in the same layout.
     */
    public void init() {

        // DO OTHER INITIALIZATION BELOW

        setContentView(R.layout.activity_my);

        mFrameLayout = findViewById(R.id.container);

        this.addDebugInfo(this.addSurfaceView());

        this.mEditBox = new Cocos2dxEditBox(this, mFrameLayout);

        this.mCocos2dxOrientationHelper = new Cocos2dxOrientationHelper(this);
    }

    /**
     * Starts analytics, ads and billing. Banner and rewarded loads are requested right after
     * MobileAds.initialize, without waiting for its callback, which does nothing.
     */
    void sdkInit(){


        // 初始化firebase统计sdk
        firebaseAnalytics=FirebaseAnalytics.getInstance(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });


        // 初始化横幅广告
        loadBanner();
        // 初始化激励广告
        loadRewardedAd();
        // 初始化插页广告
        interstitialAd=new InterstitialAd(this);
        // This listener lasts only until loadInterstitial, called below, installs its own
        // listener, which also reloads on close and retries failures.
        interstitialAd.setAdUnitId(AD_UNIT_ID_3);
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        loadInterstitial();

        // 初始化google play billing sdk
        mBillingManager=new BillingManager(this, new UpdateListener());

         }
    /**
     * Receives the billing manager's callbacks. When setup finishes, it queries details for every
     * SKU. Each purchased item is consumed, and a successful consume is reported to the game and
     * to analytics.
     */
    private class UpdateListener implements BillingManager.BillingUpdatesListener {
        @Override
        public void onBillingClientSetupFinished() {

            List<String> skuList = new ArrayList<>();

            for (int i=0;i<SKU_ID_All.length;i++)

            {
                skuList.add(SKU_ID_All[i]);
            }

            // "inapp" queries one-time products rather than subscriptions.
            MainActivity.this.handleManagerAndUiReady("inapp",skuList);


        }

        @Override
        public void onConsumeFinished(BillingResult result, String token, Purchase pro) {
            // 商品已经支付成功，并且已经被消耗

            if (result.getResponseCode()== BillingClient.BillingResponseCode.OK) {
                // Finds the productID whose SKU matches the consumed purchase. It sends, for
                // example, {"productID":10002} to the game as onFinishPay and to Firebase as
                // PurchaseSucc. The key is inserted without quotes, so the JSON carries a number.
                for(Map.Entry<String,String> entry:skuMap.entrySet()){
                    if(entry.getValue().equals(pro.getSku())) {
                        MainActivity.this.sendFinishPay("{\"productID\":" + entry.getKey() + "}");
                        LogEvent("PurchaseSucc","{\"productID\":" + entry.getKey() + "}");
                    }
                }
            }
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // 商品状态改变了

            for (Purchase purchase : purchases) {
                // 1 and 2 are the billing library's PURCHASED and PENDING states; pending and any
                // other state do nothing here.
                switch (purchase.getPurchaseState()) {
                    case 1: //如果当前状态下已被支付
                        // 商品是一次性消耗品，支付后进行消耗
                        mBillingManager.consumeAsync(purchase);
                        break;
                    case 2: // 交易挂起
                        break;
                    default:

                }
            }
        }

    }

    /**
     * A failed or empty query response leaves the previous skuDetailsListAll in place.
     */
    private void handleManagerAndUiReady(String type,List<String> skuList) {
        mBillingManager.querySkuDetailsAsync(type,skuList, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                        if (skuDetailsListAll != null || skuDetailsListAll.size() > 0) {

                            skuDetailsListAll.clear();

                        }

                        // A purchase can only start for a SKU that appears in this list.
                        skuDetailsListAll = skuDetailsList;

                    }

                }
            }
        });
    }
    /**
     * 加载横幅广告
     */
    final void loadBanner(){

        // Create an ad request.

        adContainerView = findViewById(R.id.ad_view_container);
        // The banner being replaced leaves the container and is destroyed.
        if (adView!=null) {
            adContainerView.removeView(adView);
            adView.destroy();
        }

        //加载广告代码
        adView = new AdView(this);
        adView.setAdUnitId(AD_UNIT_ID_2);
        // 全宽，高度为屏幕高度的1/9
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // The height in dp is the screen height in pixels, divided by density, divided by 9. For
        // example, 1920 px at density 3 is 640 dp, and 640 / 9 truncates to 71 dp.
        AdSize adSize= new AdSize(AdSize.FULL_WIDTH, (int)(outMetrics.heightPixels/density/9));
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
                Log.d(TAG, "banner onAdFailedToLoad() called with: i = [" + i + "]");
                // Only while the shared counter is within MAX_RELOAD_TIMES, a reload is scheduled
                // five minutes later and posted to the UI thread, because the view is created
                // there.
                if(reloadTimes.incrementAndGet()<=MAX_RELOAD_TIMES)
                scheduledThreadPool.schedule(() -> {
                    runOnUiThread(()->{loadBanner();});
                }, 5, TimeUnit.MINUTES);
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "banner onAdLoaded() called");
                isAdViewLoaded =true;
            }
        });
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
    private void showBanner() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // 容器宽度为屏幕宽度的一半
        adContainerView.getLayoutParams().width =(outMetrics.widthPixels)/2;

        // Before the first successful load, and when no load is running, a fresh banner is built;
        // the view added below is then that new one.
        if(!isAdViewLoaded&&!adView.isLoading())  loadBanner();
        // Add the banner to the container.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
    }
    /**
     * Only detaches the view; adView stays loaded, so a later showBanner can reattach it without a
     * new request.
     */
    private void hideBanner() {
        // Remove the banner from the container.
        adContainerView.removeAllViews();
    }

    /**
     * 加载插页广告
     */
    final void loadInterstitial(){

        // Replaces the listener on each call. Failures count against the shared retry limit, and
        // each close requests the next ad, so one is normally ready for the next show.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
                Log.d(TAG, "interstitial onAdFailedToLoad() called with: i = [" + i + "]");
                if(reloadTimes.incrementAndGet()<=MAX_RELOAD_TIMES)
                scheduledThreadPool.schedule(() -> {
                    runOnUiThread(()->{loadInterstitial();});
                }, 5, TimeUnit.MINUTES);
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "interstitial onAdLoaded() called");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed() called");
                //重新加载广告
                loadInterstitial();
            }
        });

        interstitialAd.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Shows nothing when no ad is ready; it then starts a load only if none is already in
     * progress.
     */
    private void showInterstitial() {
        runOnUiThread(()->{
            if (interstitialAd!=null&&interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                // 尚未加载完成且不在加载中时，重新加载一次
                if (interstitialAd==null||!interstitialAd.isLoading())
                loadInterstitial();
            }
        });
    }

    /**
     * 加载激励广告
     */
    final void loadRewardedAd(){
        // A new RewardedAd is created only when there is none, or when the current one is neither
        // loaded nor loading. A loaded ad is kept for ShowAd, so repeated calls do nothing.
        if(rewardedAd==null||(!rewardedAd.isLoaded()&&!isRewardedAdLoading))
        {
            rewardedAd = new RewardedAd(this,
                    AD_UNIT_ID_1);
            isRewardedAdLoading=true;
            rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    // Ad successfully loaded.
                    isRewardedAdLoading=false;
                    Log.d(TAG, "onRewardedAdLoaded() called");
                }

                @Override
                public void onRewardedAdFailedToLoad(int i) {
                    isRewardedAdLoading=false;
                    Log.d(TAG, "onRewardedAdFailedToLoad() called with: i = [" + i + "]");
                    // Failures count against the same shared limit as banner and interstitial
                    // loads.
                    if(reloadTimes.incrementAndGet()<=MAX_RELOAD_TIMES)
                    scheduledThreadPool.schedule(() -> {
                        runOnUiThread(()->{loadRewardedAd();});
                    }, 5, TimeUnit.MINUTES);
                }
            });
        }

    }


    /**
     * 依据广告类型显示广告
     * @param type 广告类型 1-激励广告；2-横幅广告；3-插页广告
     * @return 是否展示广告
     */
    public static boolean ShowAd(String type){
        Log.d(TAG, "ShowAd() called with: type = [" + type + "]" );

        // Types other than 1, 2 and 3 do nothing and return true.
        switch (type){
            case "1":
                // 等待UI线程返回激励广告是否已加载
                Exchanger<Boolean> exchanger=new Exchanger<>();
                // The UI thread checks and shows the ad, then hands isLoaded through the
                // exchanger. The calling thread blocks in exchange until then and returns that
                // value, so the game learns at once whether an ad was shown.
                mainActivity.runOnUiThread(()->{
                    boolean isLoaded=mainActivity.rewardedAd.isLoaded();
                    if (isLoaded) {
                        RewardedAdCallback adCallback = new RewardedAdCallback() {
                            @Override
                            public void onRewardedAdOpened() {
                                // Ad opened.
                                mainActivity.sendAdDisplayed();
                            }

                            @Override
                            public void onRewardedAdClosed() {
                                // Ad closed.
                                mainActivity.sendAdClosed();
                                //重新加载下一个广告
                                mainActivity.loadRewardedAd();
                            }

                            @Override
                            public void onUserEarnedReward(
                                    @NonNull RewardItem reward) {
                                // The reward is reported with an empty parameter; the reward
                                // item's type and amount are not passed on.
                                mainActivity.sendAdReward("");
                            }

                            @Override
                            public void onRewardedAdFailedToShow(int i) {
                                Log.d(TAG, "onRewardedAdFailedToShow() called with: i = [" + i + "]");
                            }


                        };
                        mainActivity.rewardedAd.show(mainActivity, adCallback);
                    } else {
                        //若尚未加载，则重新加载一次广告
                        mainActivity.loadRewardedAd();
                    }
                    try {
                        // Pairs with the caller's exchange; the caller's false goes to this side
                        // and is discarded.
                        exchanger.exchange(isLoaded);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                });

                try {

                  return exchanger.exchange(false);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            case "2":
                mainActivity.runOnUiThread(()->{
                    mainActivity.showBanner();
                });
                // Returns true whether or not the banner has loaded.
                return true;

            case "3":
                // Returns true even when no interstitial was ready and nothing was shown.
                mainActivity.showInterstitial();
                return true;
        }
        return true;
    }

    /**
     * 依据广告类型隐藏广告
     * @param type 广告类型 1-激励广告；2-横幅广告；3-插页广告，只对横幅广告做隐藏处理。
     */
    public static void HideAd(String type){
        Log.d(TAG, "HideAd() called with: type = [" + type + "]" );
        // Only banners can be hidden; the other types are ignored.
        switch (type){
            case "2":
                mainActivity.runOnUiThread(()->{
                    mainActivity.hideBanner();
                });
                break;
        }
    }

    /**
     * 支付接口
     * @param json 含productID的JSON
     */
    public static void AsyncRecharge(String json){
        Log.d(TAG, "AsyncRecharge() called with: json = [" + json  + "]"	);

        String str="";
        try {
            JSONObject jsonObject=new JSONObject(json);
            LogEvent("PurchaseStart",json);
            // An unknown productID gives null from skuMap, and bad JSON leaves str empty. In
            // either case no SkuDetails matches below, and no purchase starts.
            str=skuMap.get(jsonObject.getString("productID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mSkuDetails!=null||mSkuDetails.size()>0) {

            mSkuDetails.clear();
        }
        // Collects the details whose SKU equals the requested one; at most one entry is expected.
        for (SkuDetails skuDetails: skuDetailsListAll)
        {

            if (skuDetails.getSku().equals(str))
            {
                mSkuDetails.add(skuDetails);
            }
        }

        // The purchase flow starts only when the manager exists, its response code is above
        // SERVICE_DISCONNECTED (-1) and a matching detail was found. Otherwise the call returns
        // without telling the game.
        if (mBillingManager!=null&&mBillingManager.getBillingClientResponseCode() > BillingClient.BillingResponseCode.SERVICE_DISCONNECTED&&mSkuDetails!=null&& mSkuDetails.size()>0)
        {   mBillingManager.initiatePurchaseFlow(mSkuDetails.get(0), str
            );
        }
    }

    /**
     * firebase 统计接口
     * @param json
     */
    public static void LogEvent(String eventName,String json){

        // Each top-level JSON key becomes a string parameter. For example, {"productID":10001}
        // gives productID="10001", since getString converts numbers. Invalid JSON logs no event.
        Bundle bundle=new Bundle();
        try {
            JSONObject jsonObject=new JSONObject(json);
            Iterator<String> it = jsonObject.keys();
            String key="";
            while(it.hasNext()) {
                key=it.next();
                bundle.putString(key,jsonObject.getString(key));
            }
            mainActivity.firebaseAnalytics.logEvent(eventName,bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报clear_room事件
     * @param json
     */
    public static void LogClearRoom(String json){
        // Sends the game's JSON as the parameters of a clear_room analytics event.
        LogEvent("clear_room",json);

    }


    /**
     * 请求应用内评分
     */
    public static void Review(){
        Log.d(TAG, "Review() called"	);
        // Nothing is shown if the review request fails; the launch result is only logged.
        ReviewManager manager = ReviewManagerFactory.create(mainActivity);
        Task<ReviewInfo> askForReviewTask = manager.requestReviewFlow();
        askForReviewTask.addOnCompleteListener(requestTask -> {
            if (requestTask.isSuccessful()) {
                // Knowing that the Task was successful, you can get the
                // ReviewInfo object from the Task.
                ReviewInfo reviewInfo = requestTask.getResult();
                Task<Void> launchReviewTask = manager.launchReviewFlow(mainActivity, reviewInfo);
                launchReviewTask.addOnCompleteListener(launchTask -> Log.d(TAG, "task1 " + launchTask.isSuccessful()));
            }
        });
    }

    /**
     * 判断是否有已连接的网络
     * @return
     */
    public static boolean IsNetworkAvailable(){
        // 利用了ConnectivityManager来判断网络可用性
        ConnectivityManager manager = (ConnectivityManager)
                mainActivity.getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager, the network is reported as unavailable.
        if (manager == null) {
            return false;
        }
        // 获取相关的网络信息
        NetworkInfo net [] = manager.getAllNetworkInfo();
        boolean isAvailable = false;
        // Returns true at the first network in the CONNECTED state; a null or empty list gives
        // false.
        if (net != null && net.length > 0) {
            // 遍历每个网络
            for (int i = 0; i < net.length; i++) {
                // Prints each network's state and type to standard output until a connected one is
                // found.
                System.out.println(i + "===状态===" + net[i].getState());
                System.out.println(i + "===类型===" + net[i].getTypeName());
                if (net[i].getState() == NetworkInfo.State.CONNECTED) {
                    // 如果当前网络可用，结束循环
                    isAvailable = true;
                    break;
                }
            }
        }
        return isAvailable;
    }
    //=======================向JS层发送事件==========================

    public  void send(String method,String param) {
        // 在GL线程中调用evalString

        runOnGLThread(()-> {
            Log.d(TAG, "send() called with: method = [" + method + "], param = [" + param + "]");
            // Places the method name and param inside single-quoted JS string literals and
            // evaluates them on the GL thread. For example, sendFinishPay with {"productID":10002}
            // runs cc.director.emit('onFinishPay', '{"productID":10002}').
            Cocos2dxJavascriptJavaBridge.evalString("cc.director.emit('" + method + "', '" + param + "')");
        });
    }
    /**
     * Same as above but emits the event with no argument.
     */
    public  void send(String method) {
        // 在GL线程中调用evalString
        runOnGLThread(()-> {
            Log.d(TAG, "send() called with: method = [" + method + "]");
            Cocos2dxJavascriptJavaBridge.evalString("cc.director.emit('" + method + "')");
        });
    }
    public void sendFinishPay(String param){
        // Carries the JSON built in onConsumeFinished.
        send("onFinishPay",param);
    }

    public void sendAdDisplayed(){
        // Sent when a rewarded ad opens.
        send("onAdDisplayed");
    }
    public void sendAdClicked(){
        send("onAdClicked");
    }
    public void sendAdClosed(){
        // Sent when a rewarded ad closes, whether or not a reward was earned.
        send("onAdClosed");
    }
    public void sendAdReward(String param){
        // Sent when the user earns the reward, with an empty string as the argument.
        send("onAdReward",param);
    }

}
