/*
 * A request body for a phone-number update; the constructor sets the verification id, the number
 * and the code, while country_code starts at a decoded default.
 */
package com.dormenix.model.api;

import com.dormenix.common.StringDecoder;

public class UserPhoneUpdateRequestBody {
	public String verify_code_id;
	public String phone_number;
	public String country_code = StringDecoder.decode("");
	public String verify_code;

	public UserPhoneUpdateRequestBody(String verify_code_id, String phone_number, String verify_code) {
		this.verify_code_id = verify_code_id;
		this.phone_number = phone_number;
		this.verify_code = verify_code;
	}
}
