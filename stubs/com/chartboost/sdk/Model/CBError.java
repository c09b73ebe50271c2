// Stand-in for the Chartboost ad SDK's error type: the reason a load fails.
package com.chartboost.sdk.Model;

public class CBError {

    public enum CBImpressionError {
        NO_AD_FOUND
    }
}
