/*
 * Describes one device on the user's account by creation time, OS and agent string.
 */
package com.dormenix.model.api;

public class UserDevicesResponse {
    public String create_at;
    public String os;
    public String agent;
}
