package ly.appt.IAB;

/**
 * Outcome of a purchase flow started through IABSupport.
 */
public interface IABSupportCallback {
    void success();

    void error();
}
