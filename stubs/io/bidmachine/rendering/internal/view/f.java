package io.bidmachine.rendering.internal.view;

/** Stand-in for the BidMachine ad SDK's rendering view holder f (app build's name; a parameter type only). */
public class f {
}
