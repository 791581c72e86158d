package com.bratelor.shopifymobileapp.repository.models.responseModel;

/**
 * The answer to a Google Pay checkout. Only its arrival is observed; no field of it is read.
 */
public final class CheckoutViaGooglePayModel {
}
