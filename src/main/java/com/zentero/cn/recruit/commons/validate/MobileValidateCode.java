/*
 * Field annotation for the Saripaar library that has ValidateCodeValidate check the field; runtime
 * retention lets Saripaar read it by reflection.
 */
package com.zentero.cn.recruit.commons.validate;

import com.mobsandgeeks.saripaar.annotation.ValidateUsing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ValidateUsing(ValidateCodeValidate.class)
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface MobileValidateCode {
    String message() default "Validation fails";
    int messageResId() default -1;
    int sequence() default -1;

}
