/*
 * Plays a two-phase flight: for the first 350 ms the view grows to 1.5x around its centre, then
 * over the next 700 ms it scales by 0.2, fades to 0.8 opacity and moves by the distance between
 * the two locations. Horizontal motion is linear while vertical motion eases in and out, so the
 * path bends. Both arrays are read as x at index 0 and y at index 1 and must share one coordinate
 * space.
 */
package cn.com.cyroza.meixin.ui.shopping.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 先放大、再缩小并飞向目标位置的动画  按顺序执行
 */
public final class ProductFlyAnimation extends AnimationSet {

    public ProductFlyAnimation(int[] fromLocation,int[] toLocation) {
        // false lets every child keep the interpolator it sets for itself.
        super(false);

        //起始结束点的坐标差值
        int startToEndX = toLocation[0] - fromLocation[0];
        int startToEndY = toLocation[1] - fromLocation[1];

        //设置放大缩小动画,从小到大，再从大到小
        ScaleAnimation scale1 = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale1.setInterpolator(new AccelerateDecelerateInterpolator());
        scale1.setDuration(350);
        ScaleAnimation scale2 = new ScaleAnimation(1, 0.2f, 1, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale2.setInterpolator(new AccelerateDecelerateInterpolator());
        scale2.setDuration(700);
        // The offset equals scale1's duration, so the shrink, both moves and the fade all start
        // exactly when the enlargement ends.
        scale2.setStartOffset(350);

        //设置移动动画的x轴位移
        TranslateAnimation translateX = new TranslateAnimation(0, startToEndX, 0, 0);
        translateX.setInterpolator(new LinearInterpolator());
        translateX.setRepeatCount(0);
        translateX.setDuration(700);
        translateX.setStartOffset(350);
        //设置移动动画的y轴位移
        TranslateAnimation translateY = new TranslateAnimation(0, 0, 0, startToEndY);
        translateY.setInterpolator(new AccelerateDecelerateInterpolator());
        translateY.setRepeatCount(0);
        translateY.setDuration(700);
        translateY.setStartOffset(350);

        //透明度动画
        AlphaAnimation alpha = new AlphaAnimation(1f,0.8f);
        alpha.setDuration(700);
        alpha.setStartOffset(350);

        // The view returns to its untransformed state after the flight instead of staying at the
        // target.
        setFillAfter(false);
        addAnimation(scale1);
        addAnimation(scale2);
        addAnimation(translateX);
        addAnimation(translateY);
        addAnimation(alpha);

    }
}
