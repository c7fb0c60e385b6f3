/*
 * Declares readiness, show and release operations for an interaction ad object.
 */
package app.ad.gromore.reward;

public class InteractionAdBase {
    public boolean isReady() {
        throw null;
    }

    public void showAd() {
        throw null;
    }

    public void release() {
        throw null;
    }

}
