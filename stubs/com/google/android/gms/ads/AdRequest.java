// Stand-in for the ad library's ad request (not served by any registry): an empty request.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * No targeting options, unlike the library.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
