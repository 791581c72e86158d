package com.bratelor.shopifymobileapp.repository.models.responseModel;

/**
 * The features of the store's plan. It is stored and handed to AppFeatures as given; no field of it
 * is read.
 */
public final class AppPlanFeatures {
}
