package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * The install event carries no details of its own, so it is sent as an empty object.
 */
class AppInstallData
