package com.zentero.cn.recruit.commons.validate;

import com.mobsandgeeks.saripaar.AnnotationRule;

import java.util.regex.Pattern;

/**
 * Rule of @MobileValidateCode: the verification code sent to a mobile number is six digits.
 */
public class ValidateCodeValidate extends AnnotationRule<MobileValidateCode, String> {

    protected ValidateCodeValidate(MobileValidateCode mobileValidateCode) {
        super(mobileValidateCode);
    }

    @Override
    public boolean isValid(String code) {
        return code != null && Pattern.matches("^\\d{6}$", code.trim());
    }
}
