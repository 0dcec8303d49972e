package com.alsalio.normandie.network.okhttp.form;

/**
 * Marks a request object sent by FormApiModel; its class carries FormApi.
 */
public interface FormRequest {
}
