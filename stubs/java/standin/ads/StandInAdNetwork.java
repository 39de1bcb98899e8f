package standin.ads;

import com.obsarel.weather.bussiness.AdStyle;
import com.obsarel.weather.bussiness.INativeAd;
import com.obsarel.weather.bussiness.INativeAdFetcher2;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host app's ad network (the SDK only reaches it through INativeAdFetcher2).
 * It serves the ad records it is given, a JSON array of objects with "title", "body",
 * "call_to_action", "icon_url", "cover_url" and "ad_type": a style gets style.getRequestNumber()
 * records, starting at the style's ordinal.
 */
public final class StandInAdNetwork implements INativeAdFetcher2 {
    private final JSONArray records;

    public StandInAdNetwork(JSONArray records) {
        this.records = records;
    }

    @Override
    public INativeAd getAd() {
        List ads = getAd(AdStyle.NORMAL_1);
        return ads.isEmpty() ? null : (INativeAd) ads.get(0);
    }

    @Override
    public List getAd(AdStyle style) {
        List ads = new ArrayList();
        int count = Math.min(style.getRequestNumber(), records.length());
        for (int i = 0; i < count; i++) {
            ads.add(new StandInNativeAd(records.optJSONObject((style.ordinal() + i) % records.length())));
        }
        return ads;
    }
}
