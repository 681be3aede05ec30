// Stand-in for the rewarded-video ad service the SDK plays its stimulate ads through (an outside ad network's
// SDK that can't be had here), written from its caller (fun/inner/ad/StimulateAd). A neutral, minimal API of its
// own, not any vendor's: load an ad for an ad code, then play it once. It makes no network call and shows
// nothing: an ad with a non-empty code loads at once, an empty code fails to load, and playing reports the
// reward and the close. Every listener call is posted to the main looper, as an ad SDK calls back on the UI thread.
package ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class RewardAdService {
    public static final int ERROR_NO_AD_CODE = 40001;

    public interface LoadListener {
        void onLoaded(RewardAd ad);

        void onError(int code, String message);
    }

    public interface PlayListener {
        void onRewarded(String rewardName, int rewardAmount);

        void onClosed();
    }

    private RewardAdService() {
    }

    /**
     * Loads a rewarded ad of the ad code for the user.
     */
    public static void load(String adCodeId, String userId, String rewardName, int rewardAmount, LoadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adCodeId)) {
            main.post(() -> listener.onError(ERROR_NO_AD_CODE, "ad code is empty"));
        } else {
            main.post(() -> listener.onLoaded(new RewardAd(rewardName, rewardAmount)));
        }
    }

    public static final class RewardAd {
        private final String rewardName;
        private final int rewardAmount;
        private boolean played;

        private RewardAd(String rewardName, int rewardAmount) {
            this.rewardName = rewardName;
            this.rewardAmount = rewardAmount;
        }

        /**
         * An ad plays once.
         */
        public boolean isReady() {
            return !played;
        }

        public void show(Activity activity, PlayListener listener) {
            played = true;
            Handler main = new Handler(Looper.getMainLooper());
            main.post(() -> {
                listener.onRewarded(rewardName, rewardAmount);
                listener.onClosed();
            });
        }
    }
}
