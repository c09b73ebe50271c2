package ly.appt.model;

/**
 * One entry of an effect strip: its button image, its mode code for the native layer, its title
 * and, for paid entries, its price and store SKU.
 */
public interface Effect {
    int getImageResource();

    int getEffectMode(boolean isMale);

    String getTitle();

    boolean isFree();

    double getPrice() throws FreeEffectException;

    String getSKU() throws FreeEffectException;
}
