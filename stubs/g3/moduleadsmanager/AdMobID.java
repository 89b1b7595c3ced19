// Stand-in for the ads library's AdMobID: a plain holder of the AdMob ids.
package g3.moduleadsmanager;

public class AdMobID {
    private String appID;
    private String idNative;
    private String idVideo;
    private String idBanner;
    private String idInterstitial;
    private String idAppOpen;
    private String admob_reward_interstitial;

    public String getAppID() { return appID; }
    public void setAppID(String appID) { this.appID = appID; }
    public String getIdNative() { return idNative; }
    public void setIdNative(String idNative) { this.idNative = idNative; }
    public String getIdVideo() { return idVideo; }
    public void setIdVideo(String idVideo) { this.idVideo = idVideo; }
    public String getIdBanner() { return idBanner; }
    public void setIdBanner(String idBanner) { this.idBanner = idBanner; }
    public String getIdInterstitial() { return idInterstitial; }
    public void setIdInterstitial(String idInterstitial) { this.idInterstitial = idInterstitial; }
    public String getIdAppOpen() { return idAppOpen; }
    public void setIdAppOpen(String idAppOpen) { this.idAppOpen = idAppOpen; }
    public String getAdmob_reward_interstitial() { return admob_reward_interstitial; }
    public void setAdmob_reward_interstitial(String id) { this.admob_reward_interstitial = id; }
}
