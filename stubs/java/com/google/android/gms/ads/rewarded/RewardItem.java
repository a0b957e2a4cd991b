// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads.rewarded.RewardItem): the reward of a watched
// ad. No ad ever shows here, so none is handed out.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
