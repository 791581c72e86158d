package com.bratelor.shopifymobileapp.repository.models.responseModel;

/**
 * The store's carrier services. It is passed along as given; no field of it is read.
 */
public final class CarrierServicesResponse {
}
