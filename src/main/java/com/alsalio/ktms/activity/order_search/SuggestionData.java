/*
 * One history entry: a keyword and its last-use time in milliseconds. It is Serializable so the
 * history list can be stored in the disk cache.
 */
package com.alsalio.ktms.activity.order_search;

import java.io.Serializable;

public class SuggestionData implements Serializable{
    public long timeMiles;
    public String value;

    @Override
    public SuggestionData clone() {
        SuggestionData data = new SuggestionData();
        data.timeMiles = this.timeMiles;
        // value must not be null, because toString is called on it.
        data.value = this.value.toString();
        return data;
    }
}
