package com.ralretia.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 
 * 使用注解来识别json中的字段
 */  
@Retention(RetentionPolicy.RUNTIME)
@Target(value=ElementType.FIELD)
public @interface JsonField{
    /** 字段别名 */  
    String alias();
}
