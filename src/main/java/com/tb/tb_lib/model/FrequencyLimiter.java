/*
 * Holds the frequency-rule settings for one ad type, together with its stored display record. The
 * record is a string "time_count", a millisecond timestamp and a remaining count, and "0_-1" means
 * no record. updateRecord rewrites the field and saves the same pair through DeviceUtils under the
 * rule id and the type's value, which keeps memory and storage in step.
 */
package com.tb.tb_lib.model;

import android.content.Context;

import com.tb.mob.utils.ValueUtils;
import com.tb.tb_lib.type.AdType;
import com.tb.tb_lib.utils.DeviceUtils;

import java.util.Date;

public class FrequencyLimiter {
    /**
     * Boxed, so getEnabled returns null when this was never set.
     */
    private Boolean enabled;
    private String tag;
    private AdType type;
    private Integer ruleId;
    private int cacheCount;
    private int lastCount;
    private int showCount;
    private int maxCount;
    private int interval;
    private String record = "0_-1";
    private int dayCount;
    private int startHour;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    /**
     * updateCount true decrements the stored count, so "1700_3" becomes "1700_2", and it stops at
     * 0. Otherwise, a newCount of -1 clears the record. Any other count is saved with the current
     * time, but only if now minus newTime exceeds the stored time. For example, with stored time
     * 1000 and newTime 200, now 1100 gives 900, which is skipped, while now 1300 gives 1100 and
     * saves "1300_count".
     */
    public void updateRecord(Context context, int newCount, long newTime, boolean updateCount) {
        // record must hold two parts joined by "_"; with only one part, arr[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] arr = record.split("_");
        long oldTime = ValueUtils.getLong(arr[0]);
        int oldCount = ValueUtils.getInt(arr[1], -1);
        if (updateCount) {
            if (oldCount <= 0) {
                return;
            }
            oldCount--;
            // ruleId, type and context must be set beforehand, since type.getValue() is called on
            // every save.
            DeviceUtils.saveFrequencyRecord(ruleId, type.getValue(), context.getApplicationContext(), oldTime, oldCount);
            record = oldTime + "_" + oldCount;
        } else {
            if (newCount == -1) {
                DeviceUtils.saveFrequencyRecord(ruleId, type.getValue(), context.getApplicationContext(), 0, -1);
                record = "0_-1";
                return;
            }
            long now = new Date().getTime();
            if (now - newTime <= oldTime) {
                return;
            }
            // The stored time is the current clock reading, not newTime.
            DeviceUtils.saveFrequencyRecord(ruleId, type.getValue(), context.getApplicationContext(), now, newCount);
            record = now + "_" + newCount;
        }
    }

    public void setType(AdType type) {
        this.type = type;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setRuleId(Integer ruleId) {
        this.ruleId = ruleId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setLastCount(int lastCount) {
        this.lastCount = lastCount;
    }

    public int getLastCount() {
        return lastCount;
    }

    public void setCacheCount(int cacheCount) {
        this.cacheCount = cacheCount;
    }

    public int getCacheCount() {
        return cacheCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getTag() {
        return tag;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public AdType getType() {
        return type;
    }

    public String getRecord() {
        return record;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getInterval() {
        return interval;
    }

    public Integer getRuleId() {
        return ruleId;
    }
}
