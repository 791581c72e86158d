/*
 * An upsell or cross-sell entry, reduced to a product id and the id of one variant, each read from
 * an id key at its own nesting level.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class UpSellCrossSellProducts {
    @SerializedName("id")
    private String id;
    @SerializedName("variant")
    private Variant variant;

    public final String getId() {
        return this.id;
    }

    public final Variant getVariant() {
        return this.variant;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setVariant(Variant variant) {
        this.variant = variant;
    }

    /**
     * Static nested so Gson can build it; its id is separate from the outer product id.
     */
    public static final class Variant {
        @SerializedName("id")
        private String id;

        public final String getId() {
            return this.id;
        }

        public final void setId(String id) {
            this.id = id;
        }
    }
}
