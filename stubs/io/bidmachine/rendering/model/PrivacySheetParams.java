package io.bidmachine.rendering.model;

/** Stand-in for the BidMachine ad SDK's rendering PrivacySheetParams (a parameter type only). */
public class PrivacySheetParams {
}
