/*
 * Holds one address as Gson reads it: id, names, company, phone, street lines, city, province with
 * its code, country and zip. Each is a String under a key of the same name. Gson writes the fields
 * by reflection, so missing keys stay null and the setters serve only app code. The class
 * implements Serializable and every field is a String, so a whole node can pass through Java
 * serialization.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AddressNode implements Serializable {
    /**
     * address1 and address2 are separate keys. A reply without a second line leaves address2 null
     * rather than empty.
     */
    @SerializedName("address1")
    private String address1;
    @SerializedName("address2")
    private String address2;
    @SerializedName("city")
    private String city;
    @SerializedName("company")
    private String company;
    @SerializedName("country")
    private String country;
    /**
     * firstName, lastName and name arrive as three independent keys. Nothing here joins the first
     * and last names into name or keeps them in step.
     */
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("id")
    private String id;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    /**
     * province and provinceCode are read separately, so one can be set while the other is null.
     */
    @SerializedName("province")
    private String province;
    @SerializedName("provinceCode")
    private String provinceCode;
    /**
     * zip is a String, so a value sent as text keeps any leading zeros. A bare JSON number such as
     * 12345 is read as the text 12345.
     */
    @SerializedName("zip")
    private String zip;

    public final String getAddress1() {
        return this.address1;
    }

    public final String getAddress2() {
        return this.address2;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getCompany() {
        return this.company;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getProvince() {
        return this.province;
    }

    public final String getProvinceCode() {
        return this.provinceCode;
    }

    public final String getZip() {
        return this.zip;
    }

    public final void setAddress1(String address1) {
        this.address1 = address1;
    }

    public final void setAddress2(String address2) {
        this.address2 = address2;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCompany(String company) {
        this.company = company;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public final void setZip(String zip) {
        this.zip = zip;
    }
}
