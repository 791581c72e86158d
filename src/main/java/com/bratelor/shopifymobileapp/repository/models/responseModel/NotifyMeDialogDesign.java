/*
 * Reads how the restock alert dialog looks: buttonSetting holds the button's colours and label,
 * and popupJson holds the registration message. Either block is null when its key is absent.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class NotifyMeDialogDesign {
    @SerializedName("buttonSetting")
    private ButtonSetting buttonSetting;
    @SerializedName("popupJson")
    private PopupJson popupJson;

    public final ButtonSetting getButtonSetting() {
        return this.buttonSetting;
    }

    public final PopupJson getPopupJson() {
        return this.popupJson;
    }

    public static final class ButtonSetting {
        /**
         * Colours stay the strings sent; turning one into a colour value, and dealing with a
         * malformed one, is left to the reader.
         */
        @SerializedName("btnBgcolor")
        private String btnBgcolor;
        @SerializedName("btnText")
        private String btnText;
        @SerializedName("btnTextColor")
        private String btnTextColor;

        public final String getBtnBgcolor() {
            return this.btnBgcolor;
        }

        public final String getBtnText() {
            return this.btnText;
        }

        public final String getBtnTextColor() {
            return this.btnTextColor;
        }
    }

    public static final class PopupJson {
        @SerializedName("registerMsg")
        private String registerMsg;

        public final String getRegisterMsg() {
            return this.registerMsg;
        }
    }
}
