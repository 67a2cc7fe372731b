package app.ads.api;

import i.f.e.z.c;

import java.util.ArrayList;

/**
 * Wraps the "data" list of AdConfig rows. configList stays null until it is set.
 */
public class AdConfigResponse {

    @c("data")
    private ArrayList<AdConfig> configList;

    public ArrayList<AdConfig> getConfigList() {
        return configList;
    }

    public void setConfigList(ArrayList<AdConfig> configList) {
        this.configList = configList;
    }
}
