package com.mivolor.mama.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

public class MyAnimationUtils {

	/**
	 * 左右晃动提示（例如金额变化）
	 */
	public static void animationShake(Context context, View view) {
		TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
		shake.setInterpolator(new CycleInterpolator(3));
		shake.setDuration(500);
		view.startAnimation(shake);
	}

	/**
	 * 绕中心从 fromDegrees 转到 toDegrees，并停在结束位置（展开/收起的箭头）
	 */
	public static void rotateAni(int fromDegrees, int toDegrees, View view) {
		RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(200);
		rotate.setFillAfter(true);
		view.startAnimation(rotate);
	}
}
