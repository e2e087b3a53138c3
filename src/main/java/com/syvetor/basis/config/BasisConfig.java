package com.syvetor.basis.config;

public class BasisConfig {
    private static final BasisConfig instance = new BasisConfig();

    public static BasisConfig getInstance() {
        return instance;
    }

    // Brings the app back after a wallpaper preview
    public boolean isEnabled() {
        return true;
    }
}
