package com.alsalio.normandie.network.okhttp.form;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the gate call of a FormRequest: the form field is "service.method". resultField "api.list"
 * means the reply field is the array itself, any other non-empty value names the array inside it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FormApi {
    String service();

    String method();

    Class<?> resultType();

    String resultField() default "";
}
