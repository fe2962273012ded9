package com.milavio.android.support.reactivex

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/** An app-wide event bus: [send] an event, observe [rxBus] (e.g. `ofType`) with [registerInBus]. */
object RxBus {

    @JvmField
    val rxBus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    @JvmStatic
    fun send(event: Any) = rxBus.onNext(event)
}

/**
 * Delivers the events to [onNext] on [scheduler] until [owner] is destroyed. [subscriber] is the
 * object whose handler this is (callers pass the owner itself).
 */
fun <T> Observable<T>.registerInBus(onNext: (T) -> Unit, scheduler: Scheduler, owner: LifecycleOwner, subscriber: Any): Disposable {
    val disposable = observeOn(scheduler).subscribe { onNext(it) }
    owner.lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() = disposable.dispose()
    })
    return disposable
}
