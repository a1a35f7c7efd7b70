package io.bidmachine.utils.task;

/** Stand-in for the BidMachine ad SDK's CancelableTask (a parameter type only). */
public abstract class CancelableTask {
}
