/*
 * One constant, AUTH; AppTest sends the same word as a plain string in OtpDTO.
 */
package com.almemex.prophetell.util;

/**
 * codeType of an SMS code request.
 */
public enum OtpType {
    AUTH
}
