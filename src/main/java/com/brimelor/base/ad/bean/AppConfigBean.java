package com.brimelor.base.ad.bean;

import androidx.annotation.Keep;

/** App config from the server: ad timers (seconds), ad probabilities (percent), list ad positions. */
@Keep
public class AppConfigBean {
    public Integer outTime4LoadAd;
    public Integer timeForAdTransitionPage;
    public Integer timeForAdVideoFaceChange;
    public Integer timeForAdFirstMakeSuccess;
    public Integer newUserGiftShowAdTime;
    public Integer newUserGiftCloseViewTime;
    public Integer close4UnlockDialogProbability_sm;
    public Integer close4ImgSelectProbability_sm;
    public Integer listFixedAd_sm;
    public Integer listN21Ad_sm;

    public Integer getOutTime4LoadAd() {
        return outTime4LoadAd;
    }
}
