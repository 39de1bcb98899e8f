package standin.ads;

import android.graphics.Bitmap;
import android.view.View;

import com.obsarel.weather.bussiness.INativeAd;

import org.json.JSONObject;

/**
 * Stand-in for one ad of the host app's ad network, made from an ad record. Its images are only
 * URLs (the SDK downloads them); a click on the registered view runs the SDK's click task.
 */
public final class StandInNativeAd implements INativeAd {
    private final JSONObject record;
    private View registeredView;

    public StandInNativeAd(JSONObject record) {
        this.record = record;
    }

    @Override
    public int getAdType() {
        return record.optInt("ad_type");
    }

    @Override
    public boolean isValidAd() {
        return true;
    }

    @Override
    public String getTitle() {
        return record.optString("title", null);
    }

    @Override
    public String getBody() {
        return record.optString("body", null);
    }

    @Override
    public String getCallToAction() {
        return record.optString("call_to_action", null);
    }

    @Override
    public String getIconUrl() {
        return record.optString("icon_url", null);
    }

    @Override
    public Bitmap getIcon() {
        return null;
    }

    @Override
    public String getCoverUrl() {
        return record.optString("cover_url", null);
    }

    @Override
    public Bitmap getCoverImage() {
        return null;
    }

    @Override
    public String getCoverPath() {
        return null;
    }

    @Override
    public String getIconPath() {
        return null;
    }

    @Override
    public void onPreShow(int flags) {
    }

    @Override
    public void onShowed(int flags) {
    }

    @Override
    public void registerViewForInteraction(View v, final Runnable onClick) {
        registeredView = v;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.run();
            }
        });
    }

    @Override
    public void unRegisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }
}
