// Stand-in for the ads library's AdsManager: keeps the ids and control text it is given, shows no ad.
package g3.moduleadsmanager;

import android.app.Activity;

public class AdsManager {
    private static AdsManager instance;

    private AdMobID admobID;
    private FacebookID facebookID;
    private String adsControl;

    public static synchronized AdsManager getInstance() {
        if (instance == null) instance = new AdsManager();
        return instance;
    }

    /** The flag is accepted as the callers pass it; no ad is ever shown. */
    public void init(Activity activity, AdMobID admobID, FacebookID facebookID, boolean flag) {
        this.admobID = admobID;
        this.facebookID = facebookID;
    }

    public void initInterstitial(Activity activity) {}

    public void startTimer() {}

    public void setAdsControl(String adsControl) { this.adsControl = adsControl; }

    public String getAdsControl() { return adsControl; }
    public AdMobID getAdmobID() { return admobID; }
    public FacebookID getFacebookID() { return facebookID; }
}
