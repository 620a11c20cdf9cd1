/*
 * Stand-in for the phone's ad service, Google Play Games and share sheet, which are not rebuilt for
 * the desktop. It logs each call with Gdx.app.log, keeps what the calls set, and runs each Runnable
 * at once, as an ad or a share sheet that closes straight away.
 */
package com.pelrobex.defendtheking.desktop;

import com.badlogic.gdx.Gdx;
import com.pelrobex.defendtheking.AdsShareController;

public class StandInAdsShareController implements AdsShareController {

	private static final String TAG = "AdsShareStandIn";

	// The phone signs in to Google Play Games at start
	private boolean signedIn = true;
	private boolean bannerShown = false;
	private int bestSubmittedScore = 0;
	private int bestAchievementScore = 0;

	@Override
	public boolean isWifiConnected() {
		Gdx.app.log(TAG, "isWifiConnected: connected");
		return true;
	}

	@Override
	public void showBannerAd() {
		bannerShown = true;
		Gdx.app.log(TAG, "showBannerAd: banner shown");
	}

	@Override
	public void hideBannerAd() {
		bannerShown = false;
		Gdx.app.log(TAG, "hideBannerAd: banner hidden");
	}

	@Override
	public void showInterstitialAd(Runnable then) {
		Gdx.app.log(TAG, "showInterstitialAd");
		then.run();
	}

	@Override
	public void showInterstitialAdExit(Runnable then) {
		Gdx.app.log(TAG, "showInterstitialAdExit");
		then.run();
	}

	@Override
	public void shareButton(Runnable then) {
		Gdx.app.log(TAG, "shareButton");
		then.run();
	}

	@Override
	public boolean getSignedInGPGS() {
		Gdx.app.log(TAG, "getSignedInGPGS: " + signedIn);
		return signedIn;
	}

	@Override
	public void loginGPGS() {
		signedIn = true;
		Gdx.app.log(TAG, "loginGPGS: signed in");
	}

	@Override
	public void logoutGPGS() {
		signedIn = false;
		Gdx.app.log(TAG, "logoutGPGS: signed out");
	}

	@Override
	public void submitScoreGPGS(int score) {
		bestSubmittedScore = Math.max(bestSubmittedScore, score);
		Gdx.app.log(TAG, "submitScoreGPGS(" + score + ")");
	}

	@Override
	public void unlockAchievementGPGS(int score) {
		bestAchievementScore = Math.max(bestAchievementScore, score);
		Gdx.app.log(TAG, "unlockAchievementGPGS(" + score + ")");
	}

	@Override
	public void getLeaderboardGPGS() {
		Gdx.app.log(TAG, "getLeaderboardGPGS: best score " + bestSubmittedScore);
	}

	@Override
	public void getAchievementsGPGS() {
		Gdx.app.log(TAG, "getAchievementsGPGS: best score " + bestAchievementScore);
	}
}
