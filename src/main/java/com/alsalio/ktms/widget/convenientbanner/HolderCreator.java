package com.alsalio.ktms.widget.convenientbanner;

/**
 * Makes one HolderFactory.PageHolder per banner page view.
 */
public interface HolderCreator {
    Object createHolder();
}
