package com.nd.hy.android.hermes.frame;

public final class R {
    public R() {
    }
    
    public static final class string {
        public string() {
        }
        
        public static final int app_name = 0x7f09026e;
    }
}
