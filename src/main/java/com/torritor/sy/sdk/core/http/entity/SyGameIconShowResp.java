/*
 * Gson target for a list of icon entries, each a type name with a show flag. IconData also nests
 * ExtraFieldDTO, which holds an h5 link and a device orientation as strings.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SyGameIconShowResp {
    /**
     * There is no setter, so only Gson fills the list, and it is null when icon_data is absent.
     */
    @SerializedName("icon_data")
    private ArrayList<IconData> iconData;

    public ArrayList<IconData> getIconData() {
        return iconData;
    }

    public static class IconData {
        @SerializedName("type")
        private String type;
        /**
         * Primitive boolean, so an entry without a show key reads as false.
         */
        @SerializedName("show")
        private boolean show;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }


        public static class ExtraFieldDTO implements Serializable {
            /**
             * device_orientation : 1
             */

            @SerializedName("h5_link")
            private String h5Link;
            /**
             * Declared as String, so Gson reads a numeric value such as the 1 in the example above
             * as the text "1".
             */
            @SerializedName("device_orientation")
            private String deviceOrientation;

            public String getH5Link() {
                return h5Link;
            }

            public void setH5Link(String h5Link) {
                this.h5Link = h5Link;
            }

            public String getDeviceOrientation() {
                return deviceOrientation;
            }

            public void setDeviceOrientation(String deviceOrientation) {
                this.deviceOrientation = deviceOrientation;
            }
        }
    }
}
