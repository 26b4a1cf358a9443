/*
 * Splash screen that shows shimmering text for three seconds and then picks the next screen from
 * stored preferences. If a "token" key exists it goes to GestureActivity, otherwise to
 * GuideActivity. Every launch resets the stored "tab" to 0. Swipe-to-dismiss and the back key are
 * both disabled, so only the timer leaves this screen, and the timer and the shimmer are
 * cancelled when the activity is destroyed.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.lav_splash)
    LottieAnimationView lavSplash;
    @BindView(R.id.tv_shimmer)
    ShimmerTextView tvShimmer;

    private Shimmer shimmer;
    private Handler handler = new Handler();

    @Override
    public Object newP() {
        // Returns null because this screen has no presenter.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //设置当前Activity不能滑动退出
        slidrInterface.lock();

        tvShimmer.setVisibility(View.VISIBLE);
        // Only the shimmer text is shown; the Lottie view stays hidden.
        lavSplash.setVisibility(View.GONE);

        //设置文字发光
        shimmer = new Shimmer();
        // The 3000 ms shimmer matches the 3000 ms delay before navigation in initData, so the
        // effect runs for about the whole splash.
        shimmer.setDuration(3000);
        shimmer.start(tvShimmer);

    }

    @Override
    public void initData() {

        // Written before routing, so both paths start with tab 0 stored.
        SPUtils.getInstance().put("tab", 0);

        // Only whether the key exists is tested, not its value.
        if (SPUtils.getInstance().contains("token")) {

            //启动定时器
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    XRouter.newIntent(SplashActivity.this)
                            .to(GestureActivity.class)
                            .launch();
                    // On API levels with transitions this lets any exit transition finish before
                    // the splash closes; otherwise it simply finishes.
                    ActivityCompat.finishAfterTransition(SplashActivity.this);
                }
            }, 3000);

        } else {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    XRouter.newIntent(SplashActivity.this)
                            .to(GuideActivity.class)
                            .launch();
                    ActivityCompat.finishAfterTransition(SplashActivity.this);
                }
            }, 3000);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash destroyed before the timer fires neither opens the next screen nor stays held.
        handler.removeCallbacksAndMessages(null);

        // The null check covers a destroy before initView created the shimmer; isAnimating avoids
        // cancelling one that has already stopped.
        if (shimmer != null && shimmer.isAnimating()){
            shimmer.cancel();
        }
    }

    /**
     * Left empty so a back press is ignored and the timer alone decides where the user goes.
     */
    @Override
    public void onBackPressedSupport() {
    }
}
