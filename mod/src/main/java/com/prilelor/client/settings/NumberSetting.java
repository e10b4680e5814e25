package com.prilelor.client.settings;

import java.math.BigDecimal;
import java.util.Locale;

/** A number in [min, max] on a grid of {@code step} from min, shown with an optional unit. */
public final class NumberSetting extends Setting<Double> {

    private final double min;
    private final double max;
    private final double step;
    private final String suffix;
    /** Decimal places of the step: 0.05 gives 2, 1 gives 0. */
    private final int decimals;

    public NumberSetting(String name, String description, double defaultValue, double min, double max,
                         double step) {
        this(name, description, defaultValue, min, max, step, "");
    }

    public NumberSetting(String name, String description, double defaultValue, double min, double max,
                         double step, String suffix) {
        super(name, description, defaultValue);
        this.min = min;
        this.max = max;
        this.step = step;
        this.suffix = suffix;
        this.decimals = Math.max(0, BigDecimal.valueOf(step).stripTrailingZeros().scale());
    }

    /**
     * Snaps to the nearest step from min, then clamps. Rounding to the step's decimals drops float
     * noise, so min 0.2 plus 3 steps of 0.05 is stored as 0.35, not 0.35000000000000003.
     */
    @Override
    protected Double accept(Double value) {
        double snapped = min + Math.round((value - min) / step) * step;
        double scale = Math.pow(10, decimals);
        return Math.clamp(Math.round(snapped * scale) / scale, min, max);
    }

    public double step() {
        return step;
    }

    /** Position of the value in the range: 0 at min, 1 at max. */
    public double fraction() {
        return (get() - min) / (max - min);
    }

    /** Sets the value at {@code fraction} of the range; fractions outside 0..1 clamp to the ends. */
    public void setFraction(double fraction) {
        set(min + fraction * (max - min));
    }

    /** The value with the step's decimals and the unit, e.g. "1.25x" or "10px". */
    public String display() {
        return String.format(Locale.ROOT, "%." + decimals + "f", get()) + suffix;
    }

    public float floatValue() {
        return get().floatValue();
    }

    public int intValue() {
        return (int) Math.round(get());
    }
}
