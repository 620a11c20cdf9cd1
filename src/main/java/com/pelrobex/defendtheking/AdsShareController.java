package com.pelrobex.defendtheking;

/**
 * Ads, sharing, the Wi-Fi check and Google Play Games, as the platform's launcher provides them.
 */
public interface AdsShareController {

	boolean isWifiConnected();

	void showBannerAd();

	void hideBannerAd();

	void showInterstitialAd(Runnable then);

	void showInterstitialAdExit(Runnable then);

	void shareButton(Runnable then);

	boolean getSignedInGPGS();

	void loginGPGS();

	void logoutGPGS();

	void submitScoreGPGS(int score);

	void unlockAchievementGPGS(int score);

	void getLeaderboardGPGS();

	void getAchievementsGPGS();
}
