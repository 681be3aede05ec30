/*
 * Serializable data holder for the flash entries to show: an insertion-ordered set of FlashIDDTO,
 * each with a flash id, a show type, a delay flag and a long time value.
 */
package com.torritor.sy.sdk.core.fun.active.flash.data;

import java.io.Serializable;
import java.util.LinkedHashSet;

public class FlashShowBean implements Serializable {
    /**
     * FlashIDDTO does not override equals or hashCode, so this set keeps entries by instance. Two
     * entries with the same flash id both stay, in the order they were added.
     */
    private LinkedHashSet<FlashIDDTO> flashIdSet;

    public LinkedHashSet<FlashIDDTO> getFlashIdSet() {
        return flashIdSet;
    }

    public void setFlashIdSet(LinkedHashSet<FlashIDDTO> flashIdSet) {
        this.flashIdSet = flashIdSet;
    }


    public static class FlashIDDTO implements Serializable {
        private String flashId;
        private int showType;
        /**
         * When true, FlashRuleProcessor hands the entry to TaskScheduler instead of showing it
         * within the same call.
         */
        private boolean isStartDelayTime;
        private long differTime;

        public String getFlashId() {
            return flashId;
        }

        public void setFlashId(String flashId) {
            this.flashId = flashId;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public boolean isStartDelayTime() {
            return isStartDelayTime;
        }

        public void setStartDelayTime(boolean startDelayTime) {
            isStartDelayTime = startDelayTime;
        }

        public long getDifferTime() {
            return differTime;
        }

        public void setDifferTime(long differTime) {
            this.differTime = differTime;
        }
    }
}
