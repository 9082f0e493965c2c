/*
 * Supplies the RxJava schedulers for computation, IO and UI work.
 */
package com.dalnerex.whatsthat.utils.rx;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Scheduler computation();

    Scheduler io();

    Scheduler ui();
}
