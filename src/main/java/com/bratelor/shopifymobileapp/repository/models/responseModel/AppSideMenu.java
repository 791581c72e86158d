package com.bratelor.shopifymobileapp.repository.models.responseModel;

/**
 * The side menu of the store's theme. It is stored as given; no field of it is read.
 */
public final class AppSideMenu {
}
