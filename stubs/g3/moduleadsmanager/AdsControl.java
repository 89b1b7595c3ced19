// Stand-in for the ads library's AdsControl: what Gson parses from the control-ads response.
package g3.moduleadsmanager;

public class AdsControl {
    public FacebookID facebook_id;
}
