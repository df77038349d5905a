package com.dormenix.model;

public interface ShowUpgradeEditionListener {
    void onShowUpgradeEdition();
}
