package com.bratelor.shopifymobileapp.repository.service

/** The outcome that a Resource carries. */
enum class Status {
    Success,
    Error
}
