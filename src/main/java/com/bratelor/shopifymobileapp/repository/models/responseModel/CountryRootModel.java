/*
 * Gson maps the countries key into a list of Country, each with a code, a name and a list of
 * Province. Each Province has a code and a name. There are getters and no setters, so the lists
 * come only from the JSON.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Countries and their provinces, as the store's admin API lists them (countries.json); the
 * address form picks its country and province from them.
 */
public final class CountryRootModel {
    @SerializedName("countries")
    private ArrayList<Country> countries;

    public final ArrayList<Country> getCountries() {
        return this.countries;
    }

    public static final class Country {
        @SerializedName("code")
        private String code;
        @SerializedName("name")
        private String name;
        /**
         * Null, not empty, for a country entry without a provinces key, so a province picker has
         * to handle that case.
         */
        @SerializedName("provinces")
        private ArrayList<Province> provinces;

        public final String getCode() {
            return this.code;
        }

        public final String getName() {
            return this.name;
        }

        public final ArrayList<Province> getProvinces() {
            return this.provinces;
        }
    }

    public static final class Province {
        @SerializedName("code")
        private String code;
        @SerializedName("name")
        private String name;

        public final String getCode() {
            return this.code;
        }

        public final String getName() {
            return this.name;
        }
    }
}
