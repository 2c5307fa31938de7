package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads SDK's ad request (an ad service is not rebuilt here): it carries
 * nothing, and no ad is ever fetched with it.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
