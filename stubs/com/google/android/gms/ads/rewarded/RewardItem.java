// Stand-in for the Google Mobile Ads SDK's RewardItem: the reward a watched ad earns.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
