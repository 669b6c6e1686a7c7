/*
 * Acts as the reward listener the ads SDK calls. The kind fixed at construction decides what
 * happens: with any kind but 25, the reward is dropped without logging.
 */
package unnamed;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.norbenex.admob.AdmobAdsHelper;

/**
 * Kind 25 hands an earned reward to AdmobAdsHelper.
 */
public final class CallbackDispatcher implements OnUserEarnedRewardListener {
    private final int kind;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        if (kind == 25) {
            AdmobAdsHelper.onRewardEarned(rewardItem);
        }
    }
}
