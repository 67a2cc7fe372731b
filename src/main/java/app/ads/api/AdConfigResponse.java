/*
 * Wraps the top-level JSON reply: Gson turns its data array into an AdConfig list, which is left
 * null when the key is absent.
 */
package app.ads.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdConfigResponse {

    @SerializedName("data")
    private ArrayList<AdConfig> configList;

    public ArrayList<AdConfig> getConfigList() {
        return configList;
    }

    public void setConfigList(ArrayList<AdConfig> configList) {
        this.configList = configList;
    }
}
