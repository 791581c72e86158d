package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences

import com.google.gson.Gson

/** Swell rewards; the dashboard holds it, and no screen calls the service yet. */
class SwellRewardsRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
)
