package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * The goods of a mall ad: the mall reading page and the mall landing show it.
 */
public class AdvertGoodsInfo {
    private String videoPath;
    private String goodPic;
    private String goodsName;
    private String tip;
    private String rewardTip;
    private String buyUrl;
    private List<String> rewardList;
    // seconds into the goods video from which the mall landing shows the buy action
    private int warnSecond;

    public String getVideoPath() {
        return videoPath;
    }

    public String getGoodPic() {
        return goodPic;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getTip() {
        return tip;
    }

    public String getRewardTip() {
        return rewardTip;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public List<String> getRewardList() {
        return rewardList;
    }

    public int getWarnSecond() {
        return warnSecond;
    }
}
