// Stand-in for the ads library's FacebookID: a plain holder of the Facebook ad ids (field names are the JSON keys).
package g3.moduleadsmanager;

public class FacebookID {
    private String FBInterstitial;
    private String FBNative;
    private String FBBanner;

    public String getFBInterstitial() { return FBInterstitial; }
    public void setFBInterstitial(String id) { FBInterstitial = id; }
    public String getFBNative() { return FBNative; }
    public void setFBNative(String id) { FBNative = id; }
    public String getFBBanner() { return FBBanner; }
    public void setFBBanner(String id) { FBBanner = id; }
}
