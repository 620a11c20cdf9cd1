/*
 * Turns touches into game actions, picking the action from the state GameWorld reports at that
 * moment. Each raw screen coordinate is first divided by the scale factors given at construction,
 * so every hit test below works in game units rather than pixels. On the menu and game-over
 * screens, touchDown offers the point to the buttons and touchUp acts on the button that was
 * released; while playing, touchDown alone raises the king's shield on the touched side. The
 * overlay screens (info, sign-in and a three-page app list) are hit-tested against fixed
 * rectangles offset from midPointY*2. Ads, sharing, leaderboards and sign-in all go through an
 * AdsShareController that may be null and is checked before each use.
 */
package com.pelrobex.dtk.Helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.pelrobex.defendtheking.AdsShareController;
import com.pelrobex.dtk.gameobjects.King;
import com.pelrobex.dtk.gameworld.GameWorld;
import com.pelrobex.dtk.ui.SimpleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Each button is created once and kept in a field, so touchDown and touchUp work on the same
 * objects; the two lists returned by the getters hold these same instances, so a pressed state set
 * here is the one the lists expose.
 */
public class InputHandler implements InputProcessor {

    private GameWorld myWorld;
    private King myKing;
    /**
     * May be null; every use below checks for null first and skips ads, sharing and online
     * features when it is absent.
     */
    private AdsShareController shareController;
    /**
     * Read once here, so it is not refreshed later; midPointY*2 is the base from which every
     * button row and tap rectangle is offset.
     */
    private int midPointY;

    /**
     * Number of screen pixels per game unit on each axis; scaleX and scaleY divide touch
     * coordinates by these.
     */
    private float scaleFactorX;
    private float scaleFactorY;

    /**
     * menuButtons ends up with nine buttons and menuButtonsGameOver with four (exit, leaderboard,
     * achievements, retry); the exit, leaderboard and achievements buttons belong to both lists.
     */
    private List<SimpleButton> menuButtons;
    private List<SimpleButton> menuButtonsGameOver;
    private SimpleButton playButton, exitButton;
    private SimpleButton moreAppsButton, shareButton, rateButton;
    private SimpleButton leaderboardButton, achievementsButton;
    private SimpleButton soundButton, infoButton;
    private SimpleButton retryButton;

    public InputHandler(GameWorld myWorld, float scaleFactorX,
                        float scaleFactorY) {
        this.myWorld = myWorld;
        this.myKing = myWorld.getKing();
        this.shareController = myWorld.getAds();
        midPointY = myWorld.getMidPointY();

        this.scaleFactorX = scaleFactorX;
        this.scaleFactorY = scaleFactorY;

        menuButtons = new ArrayList<SimpleButton>();
        menuButtonsGameOver = new ArrayList<SimpleButton>();
        // The x position is the region width subtracted from 404 after halving it; a region 84
        // wide gives 400 - 42 + 4 = 362. The large buttons sit 88 below midPointY*2 and the
        // 64-unit ones sit 67 below it.
        playButton = new SimpleButton(400 - AssetLoader.playButtonUp.getRegionWidth()/2 + 4, midPointY*2 - 88, 84, 84,
                AssetLoader.playButtonUp, AssetLoader.playButtonDown);
        menuButtons.add(playButton);
        exitButton = new SimpleButton(8, midPointY*2 - 67, 64, 64,
                AssetLoader.exitButtonUp, AssetLoader.exitButtonDown);
        menuButtons.add(exitButton);
        menuButtonsGameOver.add(exitButton);

        moreAppsButton = new SimpleButton(82, midPointY*2 - 67, 64, 64,
                AssetLoader.moreAppsButtonUp, AssetLoader.moreAppsButtonDown);
        menuButtons.add(moreAppsButton);
        shareButton = new SimpleButton(214, midPointY*2 - 67, 64, 64,
                AssetLoader.shareButtonUp, AssetLoader.shareButtonDown);
        menuButtons.add(shareButton);
        rateButton = new SimpleButton(288, midPointY*2 - 67, 64, 64,
                AssetLoader.rateButtonUp, AssetLoader.rateButtonDown);
        menuButtons.add(rateButton);

        leaderboardButton = new SimpleButton(456, midPointY*2 - 67, 64, 64,
                AssetLoader.leaderboardButtonUp, AssetLoader.leaderboardButtonDown);
        menuButtons.add(leaderboardButton);
        menuButtonsGameOver.add(leaderboardButton);

        achievementsButton = new SimpleButton(530, midPointY*2 - 67, 64, 64,
                AssetLoader.achievementsButtonUp, AssetLoader.achievementsButtonDown);
        menuButtons.add(achievementsButton);
        menuButtonsGameOver.add(achievementsButton);

        soundButton = new SimpleButton(654, midPointY*2 - 67, 64, 64,
                AssetLoader.soundButtonOn, AssetLoader.soundButtonOff);
        menuButtons.add(soundButton);
        // The sound button's pressed state stands for sound off, so it is matched to the world's
        // setting at start; the toggle in touchUp keeps this pairing.
        if(myWorld.isSoundOn()) {
            soundButton.setNotPressed();
        }
        else {
            soundButton.setPressed();
        }

        infoButton = new SimpleButton(728, midPointY*2 - 67, 64, 64,
                AssetLoader.infoButtonUp, AssetLoader.infoButtonDown);
        menuButtons.add(infoButton);

        // Uses the same spot and size as playButton but is added only to the game-over list, so at
        // most one of the two is in play on any screen.
        retryButton = new SimpleButton(400 - AssetLoader.retryButtonUp.getRegionWidth()/2 + 4, midPointY*2 - 88, 84, 84,
                AssetLoader.retryButtonUp, AssetLoader.retryButtonDown);
        menuButtonsGameOver.add(retryButton);
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        int scaledX = scaleX(screenX);
        int scaledY = scaleY(screenY);

        if (myWorld.isMenu()) {
            playButton.isTouchDown(scaledX, scaledY);
            exitButton.isTouchDown(scaledX, scaledY);
            moreAppsButton.isTouchDown(scaledX, scaledY);
            soundButton.isTouchDown(scaledX, scaledY);
            rateButton.isTouchDown(scaledX, scaledY);
            shareButton.isTouchDown(scaledX, scaledY);
            infoButton.isTouchDown(scaledX, scaledY);
            leaderboardButton.isTouchDown(scaledX, scaledY);
            achievementsButton.isTouchDown(scaledX, scaledY);
        } else if (myWorld.isReady()) {
            myWorld.start();
        } else if (myWorld.isRunning()) {
            if (scaledX <= 400){
                myKing.shield2(myWorld.isSoundOn());
            }
            if(scaledX > 400){
                myKing.shield4(myWorld.isSoundOn());
            }
        }

        // A separate if rather than part of the chain above, so the game-over and high-score
        // buttons are offered the point after the state checks have run.
        if (myWorld.isGameOver() || myWorld.isHighScore()) {
            exitButton.isTouchDown(scaledX, scaledY);
            retryButton.isTouchDown(scaledX, scaledY);
            leaderboardButton.isTouchDown(scaledX, scaledY);
            achievementsButton.isTouchDown(scaledX, scaledY);
        }
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        int scaledX = scaleX(screenX);
        int scaledY = scaleY(screenY);

        if (myWorld.isMenu()) {
            // The banner is hidden before restart so that it does not stay over the new game.
            if (playButton.isTouchUp(scaledX, scaledY)) {
                if(shareController != null){
                    shareController.hideBannerAd();
                }
                myWorld.restart();
                return true;
            }

            if (exitButton.isTouchUp(scaledX, scaledY)) {
                // The interstitial is requested only when the controller exists and reports Wi-Fi;
                // in either case Gdx.app.exit runs straight after the request, without waiting for
                // the empty callback.
                if((shareController != null) && shareController.isWifiConnected()){
                    shareController.showInterstitialAdExit(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
                Gdx.app.exit();
                return true;
            }

            if (moreAppsButton.isTouchUp(scaledX, scaledY)) {
                // Both store links are opened through Gdx.net.openURI, which hands them to the
                // platform.
                Gdx.net.openURI("market://search?q=pub:ExampleDev");
                return true;
            }

            if (rateButton.isTouchUp(scaledX, scaledY)) {
                Gdx.net.openURI("market://details?id=com.example.defendtheking.android");
                return true;
            }

            if (shareButton.isTouchUp(scaledX, scaledY)) {
                if(shareController != null){
                    shareController.shareButton(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
                return true;
            }

            if (infoButton.isTouchUp(scaledX, scaledY)) {
                myWorld.setCurrentStateInfo();
                return true;
            }

            // isTouchUpTwoStates is used instead of isTouchUp for this button; the world's sound
            // flag and the button's pressed state are flipped together, so after a tap with sound
            // on, sound is off and the button shows pressed.
            if (soundButton.isTouchUpTwoStates(scaledX, scaledY)) {
                if(myWorld.isSoundOn()){
                    myWorld.setSoundOff();
                    soundButton.setPressed();
                }
                else{
                    myWorld.setSoundOn();
                    soundButton.setNotPressed();
                }
                return true;
            }

            if (leaderboardButton.isTouchUp(scaledX, scaledY)) {
                if(shareController != null){
                    shareController.getLeaderboardGPGS();
                }
                return true;
            }

            if (achievementsButton.isTouchUp(scaledX, scaledY)) {
                if(shareController != null){
                    shareController.getAchievementsGPGS();
                }
                return true;
            }
        }
        else if (myWorld.isGameOver() || myWorld.isHighScore()) {
            // On the game-over screens exit goes back to the menu (state first, then restartMenu)
            // instead of quitting the app.
            if (exitButton.isTouchUp(scaledX, scaledY)) {
                myWorld.setCurrentStateMenu();
                myWorld.restartMenu();
                return true;
            }

            if (retryButton.isTouchUp(scaledX, scaledY)) {
                // Retries are counted only when the controller exists and reports Wi-Fi. Starting
                // at 0, retries one to five raise the count to 5; the sixth finds 5, resets it to
                // 0, shows the interstitial and then increments it to 1, so after that an ad comes
                // on every fifth counted retry.
                if((shareController != null) && shareController.isWifiConnected()){
                    shareController.hideBannerAd();
                    // show an interstitial ad every few retries
                    if(AssetLoader.getRetryValues() >= 5){
                        AssetLoader.setRetryValues(0);
                        shareController.showInterstitialAd(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                    // Runs after any reset, so the counter never stays at 0 after a counted retry.
                    AssetLoader.setRetryValues(AssetLoader.getRetryValues() + 1);
                }
                myWorld.restart();
                return true;
            }

            if (leaderboardButton.isTouchUp(scaledX, scaledY)) {
                if(shareController != null){
                    shareController.getLeaderboardGPGS();
                }
                return true;
            }

            if (achievementsButton.isTouchUp(scaledX, scaledY)) {
                if(shareController != null){
                    shareController.getAchievementsGPGS();
                }
                return true;
            }
        }
        else if(myWorld.isInfo()){
            // tap area on the info screen that opens the Google sign-in/out screen
            if ((scaledX >= 376) && (scaledX <= 424) && (scaledY >= midPointY*2 - 150)
                    && (scaledY <= midPointY*2 - 116)){
                if(shareController != null){
                    myWorld.setCurrentStateSignOutGoogle();
                    return true;
                }
                else{
                    myWorld.setCurrentStateMenuNoTransition();
                    return true;
                }
            }
            else{
                myWorld.setCurrentStateMenuNoTransition();
            }
        }
        else if(myWorld.isSignOutGoogle()){
            // The same rectangle logs out when the controller reports signed in and logs in
            // otherwise. The menu is restored after every tap, hit or not, so this screen handles
            // exactly one tap.
            if(shareController != null){
                if(shareController.getSignedInGPGS()){
                    if ((scaledX >= 255) && (scaledX <= 315) && (scaledY >= midPointY*2 - 150)
                            && (scaledY <= midPointY*2 - 125)){
                        shareController.logoutGPGS();
                    }
                }
                else{
                    if ((scaledX >= 255) && (scaledX <= 315) && (scaledY >= midPointY*2 - 150)
                            && (scaledY <= midPointY*2 - 125)){
                        shareController.loginGPGS();
                    }
                }
            }
            myWorld.setCurrentStateMenuNoTransition();
            return true;
        }
        else if(myWorld.isMoreApps1() || myWorld.isMoreApps2()
                || myWorld.isMoreApps3()){
            // close
            if ((scaledX >= 705) && (scaledX <= 740) && (scaledY >= midPointY*2 - 392)
                    && (scaledY <= midPointY*2 - 352)){
                // The close, previous and next rectangles are checked on all three pages before
                // the page-specific listing rectangles.
                myWorld.setCurrentStateMenuNoTransition();
                return true;
            }
            // previous page
            if ((scaledX >= 55) && (scaledX <= 90) && (scaledY >= midPointY*2 - 90)
                    && (scaledY <= midPointY*2 - 45)){
                // Previous cycles 1 to 3, 3 to 2 and 2 to 1; next cycles 1 to 2, 2 to 3 and 3 to
                // 1. Each branch returns at once, because otherwise the page checks further down
                // would run against the page just switched to.
                if(myWorld.isMoreApps1()){
                    myWorld.setCurrentStateMoreApps3();
                    return true;
                }
                else if(myWorld.isMoreApps3()){
                    myWorld.setCurrentStateMoreApps2();
                    return true;
                }
                else if(myWorld.isMoreApps2()){
                    myWorld.setCurrentStateMoreApps1();
                    return true;
                }
            }
            // next page
            if ((scaledX >= 703) && (scaledX <= 735) && (scaledY >= midPointY*2 - 90)
                    && (scaledY <= midPointY*2 - 45)){
                if(myWorld.isMoreApps1()){
                    myWorld.setCurrentStateMoreApps2();
                    return true;
                }
                else if(myWorld.isMoreApps2()){
                    myWorld.setCurrentStateMoreApps3();
                    return true;
                }
                else if(myWorld.isMoreApps3()){
                    myWorld.setCurrentStateMoreApps1();
                    return true;
                }
            }
            // Each page has its own listing rectangles; a tap that matches none of them returns
            // false and leaves the page open.
            if(myWorld.isMoreApps1()){
                if ((scaledX >= 75) && (scaledX <= 685) && (scaledY >= midPointY*2 - 370)
                        && (scaledY <= midPointY*2 - 270)){
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.protecttheking.android");
                    return true;
                }
                if ((scaledX >= 75) && (scaledX <= 710) && (scaledY >= midPointY*2 - 240)
                        && (scaledY <= midPointY*2 - 130)){
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.calculator");
                    return true;
                }
            }
            if(myWorld.isMoreApps2()){
                if ((scaledX >= 95) && (scaledX <= 670) && (scaledY >= midPointY*2 - 370)
                        && (scaledY <= midPointY*2 - 270)){
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.calculatormdgdark");
                    return true;
                }
                if ((scaledX >= 95) && (scaledX <= 670) && (scaledY >= midPointY*2 - 220)
                        && (scaledY <= midPointY*2 - 110)){
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.calculatormdwdark");
                    return true;
                }
            }
            if(myWorld.isMoreApps3()){
                if ((scaledX >= 95) && (scaledX <= 670) && (scaledY >= midPointY*2 - 370)
                        && (scaledY <= midPointY*2 - 270)){
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.calculatormdlight");
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    private int scaleX(int screenX) {
        // The cast truncates toward zero: with scaleFactorX 1.2, screen x 960 gives 800 and 959
        // gives 799 (from 799.17).
        return (int) (screenX / scaleFactorX);
    }

    private int scaleY(int screenY) {
        return (int) (screenY / scaleFactorY);
    }

    /**
     * Returns the list held in this object, not a copy, so callers see the same button instances
     * that touch events update.
     */
    public List<SimpleButton> getMenuButtons() {
        return menuButtons;
    }

    public List<SimpleButton> getMenuButtonsGameOver() {
        return menuButtonsGameOver;
    }
}
