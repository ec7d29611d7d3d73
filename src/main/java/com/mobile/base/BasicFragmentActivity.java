/*
 * Shows a two-image beginner guide over an activity's content the first time each activity class
 * starts. A subclass supplies drawable ids through setGuideResId, and onStart calls addGuide.
 * Tapping either image removes both and records the class name in MyPreferences, so later starts
 * skip the guide.
 */
package com.mobile.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mobile.TiandyLink.R;
import com.mobile.util.DensityUtil;

public class BasicFragmentActivity extends FragmentActivity{
    private int guideResourceId = 0;//设置新手引导背景
    private int guideResourceId1 = 0;//设置新手引导背景1
    protected void onStart() {
        super.onStart();
        addGuide();
    }

    /**
     * Overlays two guide images on the parent of guided_content_view, once per activity class;
     * nothing happens if that view is missing, its parent is not a FrameLayout, the guide is
     * already up, or either resource id is still 0.
     */
    public void addGuide() {
        View view = getWindow().getDecorView().findViewById(R.id.guided_content_view);
        boolean isHadGuide = MyPreferences.activityIsGuided(this, this.getClass().getName());
        // A non-null frameLayout means this instance already installed the overlay; without this
        // check each onStart would stack another pair of images.
        if (view == null||isHadGuide||frameLayout != null) {
            return;
        }
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof FrameLayout) {
            frameLayout = (FrameLayout) viewParent;
            // Both ids must be set; frameLayout is already assigned at this point, so an activity
            // that set no ids never retries on later starts.
            if(guideResourceId !=0&&guideResourceId1 !=0){//设置新手引导背景
                final ImageView guideImage = new ImageView(this);
                final ImageView guideImage1 = new ImageView(this);
                FrameLayout.LayoutParams params =  new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
                guideImage.setLayoutParams(params);
                guideImage.setScaleType(ImageView.ScaleType.FIT_XY);//设置满屏显示
                guideImage.setImageResource(guideResourceId);
                guideImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        frameLayout.removeView(guideImage);
                        frameLayout.removeView(guideImage1);
                        MyPreferences.setIsGuided(getApplicationContext(),BasicFragmentActivity.this.getClass().getName());
                    }
                });
                // Banner height is 9/16 of the screen width in integer math, e.g. a 1080-pixel
                // width gives 9720 / 16 = 607.
                int screen_width = getWindowManager().getDefaultDisplay().getWidth();// 屏宽
                FrameLayout.LayoutParams params1 =  new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT, (screen_width*9)/16);
                params1.setMargins(0, DensityUtil.dip2px(this, 30), 0, 0);
                guideImage1.setLayoutParams(params1);
                guideImage1.setImageResource(guideResourceId1);
                guideImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        frameLayout.removeView(guideImage1);
                        frameLayout.removeView(guideImage);
                        MyPreferences.setIsGuided(getApplicationContext(),BasicFragmentActivity.this.getClass().getName());
                    }
                });
                // Added after the full-screen image, the banner is drawn on top and receives taps
                // in its own area first.
                frameLayout.addView(guideImage);
                frameLayout.addView(guideImage1);
            }
        }
    }
    private FrameLayout frameLayout;
    //设置新手引导背景,两张背景图,一张是全屏的,一张是上半屏的
    protected void setGuideResId(int resId,int resId1){
        this.guideResourceId = resId;
        this.guideResourceId1 = resId1;
    }
}
