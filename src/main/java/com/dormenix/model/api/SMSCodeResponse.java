/*
 * Holds the id of the verification code issued by the server.
 */
package com.dormenix.model.api;

public class SMSCodeResponse {
    public String verify_code_id;
}
