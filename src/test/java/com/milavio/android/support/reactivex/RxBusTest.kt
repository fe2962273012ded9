/*
 * Checks that a registerInBus subscription receives only events of its type, gets them on the
 * given scheduler and stops once its lifecycle owner is destroyed.
 */
package com.milavio.android.support.reactivex

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test

class RxBusTest {

    @Test
    fun deliversEventsOfTheTypeOnTheSchedulerUntilTheOwnerIsDestroyed() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle() = registry
        }
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        val scheduler = TestScheduler()
        val received = ArrayList<String>()
        RxBus.rxBus.ofType(String::class.java).registerInBus({ received.add(it) }, scheduler, owner, owner)

        RxBus.send("first")
        RxBus.send(1)
        // Nothing arrives before the test scheduler runs its queued actions, and the Int sent
        // alongside is filtered out by ofType.
        assertEquals(emptyList<String>(), received)
        scheduler.triggerActions()
        assertEquals(listOf("first"), received)

        // After ON_DESTROY the subscription is gone, so a later String never reaches the list.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        RxBus.send("after")
        scheduler.triggerActions()
        assertEquals(listOf("first"), received)
    }
}
