package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * The backend's answer to an install report; the splash screen only checks that one came.
 */
class AppInstallResponse
