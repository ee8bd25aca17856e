// Stand-in for GeckoLib's MathParser: plain numbers only, no Molang expressions.
package com.geckolib.loading.math;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public final class MathParser {
    private MathParser() {}

    public static MathParser create() {
        return new MathParser();
    }

    /** A JSON number, or a string holding one; anything else is 0. */
    public double evaluate(JsonElement element) {
        if (!(element instanceof JsonPrimitive primitive)) return 0;
        if (primitive.isNumber()) return primitive.getAsDouble();
        if (!primitive.isString()) return 0;
        try {
            return Double.parseDouble(primitive.getAsString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
