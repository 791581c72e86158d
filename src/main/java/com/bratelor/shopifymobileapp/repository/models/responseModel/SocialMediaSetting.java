/*
 * Holds no fields, so parsing a reply into it keeps no data.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

public final class SocialMediaSetting {
}
