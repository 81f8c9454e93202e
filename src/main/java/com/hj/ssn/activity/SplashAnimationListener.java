/*
 * Drives the splash screen from its animation. At the start it initialises HttpCacheService with
 * the splash activity and prints any SsnException. At the end it starts LoginActivity and finishes
 * the splash screen, so going back does not return to it.
 */
package com.hj.ssn.activity;

import android.content.Intent;
import android.view.animation.Animation;

import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.exception.SsnException;

class SplashAnimationListener implements Animation.AnimationListener{
    
    final SplashActivity splashActivity;
    SplashAnimationListener(SplashActivity splashActivity)
    {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
		Intent mainIntent = new Intent(splashActivity, LoginActivity.class);
		splashActivity.startActivity(mainIntent);
		splashActivity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }

    @Override
    public void onAnimationStart(Animation animation) {
        try {
            HttpCacheService.init(splashActivity);
        } catch (SsnException e) {
            e.printStackTrace();
        }
    }

}
