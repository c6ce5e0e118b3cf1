/*
 * Declares one callback that takes a JSON response and a w2 object.
 */
package com.onesignal.h4.a;

import com.onesignal.w2;

import org.json.JSONObject;

public interface j_2 {
    void a(JSONObject response, w2 responseHandler);
}
