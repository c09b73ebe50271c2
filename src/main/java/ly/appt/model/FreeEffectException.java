package ly.appt.model;

/**
 * Thrown by an effect that has no price or SKU because it is free.
 */
public class FreeEffectException extends Exception {
}
