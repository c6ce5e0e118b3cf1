package com.onesignal.h4.b;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the direct and indirect bodies of an outcome.
 */
public final class d {
    /**
     * Either body may be null; g() then leaves out that key and toString() prints null.
     */
    private e a;
    private e b;

    /**
     * @param directBody The body to use when the outcome was considered directly
     * @param indirectBody The body to use when the outcome was considered indirectly
     */
    public d(e directBody, e indirectBody) {
        this.a = directBody;
        this.b = indirectBody;
    }

    /** Returns the body to use when the outcome was considered directly */
    public final e a() {
        return a;
    }

    /** Returns the body to use when the outcome was considered indirectly */
    public final e b() {
        return b;
    }

    /** Sets the body to use for the outcome was considered direct to the provided body. Returns this instance */
    public final d c(e directBody) {
        // Chainable form; the value is stored through d, so both direct setters behave alike.
        d(directBody);
        return this;
    }

    /** Sets the body to use for the outcome was considered direct to the provided body. */
    public final void d(e directBody) {
        this.a = directBody;
    }

    /** Sets the body to use for the outcome was considered indirect to the provided body. Returns this instance */
    public final d e(e indirectBody) {
        // Chainable form; the value is stored through f, so both indirect setters behave alike.
        f(indirectBody);
        return this;
    }

    /** Sets the body to use for the outcome was considered indirect to the provided body. */
    public final void f(e indirectBody) {
        this.b = indirectBody;
    }

    /** Converts this source to a JSONObject. */
    public final JSONObject g() throws JSONException {
        // A JSONException is not caught here; it reaches the caller of g().
        JSONObject json = new JSONObject();

        // A null body leaves its key out, so with both bodies unset the result is an empty object.
        if (this.a != null) {
            json.put("direct", this.a.e());
        }
        if (this.b != null) {
            json.put("indirect", this.b.e());
        }

        return json;
    }

    @Override
    public String toString() {
        return "OSOutcomeSource{" +
                "directBody=" + a +
                ", indirectBody=" + b +
                '}';
    }
}
