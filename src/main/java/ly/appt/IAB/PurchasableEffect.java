package ly.appt.IAB;

import ly.appt.model.Effect;

/**
 * An effect sold in the store under its SKU. Its SKU is always known, so getSKU throws nothing.
 */
public abstract class PurchasableEffect implements Effect {

    @Override
    public abstract String getSKU();
}
