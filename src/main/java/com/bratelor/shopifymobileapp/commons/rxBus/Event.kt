package com.bratelor.shopifymobileapp.commons.rxBus

/** The events that screens send each other over the EventBus. */
sealed class Event {

    /** Show this collection (e.g. from a push message) on the open product list. */
    data class CollectionEvent(val handle: String?, val id: String?, val title: String?) : Event()
}
