package com.bratelor.shopifymobileapp.commons.rxBus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** An app-wide bus: what is published reaches every current listener of its type. */
object EventBus {

    private val publisher = PublishSubject.create<Any>()

    fun publish(event: Any) = publisher.onNext(event)

    fun <T> eventListen(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)
}
