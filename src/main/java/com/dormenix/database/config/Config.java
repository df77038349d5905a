package com.dormenix.database.config;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dormenix.model.api.ConfigModel;

/**
 * the remote configuration kept for offline use (one row)
 */
@Entity(tableName = "config")
public class Config {
    @PrimaryKey(autoGenerate = true)
    public long _id;
    public String enterpriseWeChatQRURL;
    public String customerWeChatQRURL;
    public ConfigModel.InterestOptions interestOptions;
    public ConfigModel.ADSlogans adSlogans;
}
