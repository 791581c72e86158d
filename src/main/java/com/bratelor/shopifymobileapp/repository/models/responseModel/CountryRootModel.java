package com.bratelor.shopifymobileapp.repository.models.responseModel;

/**
 * Countries and their provinces. It is passed along as given; no field of it is read.
 */
public final class CountryRootModel {
}
