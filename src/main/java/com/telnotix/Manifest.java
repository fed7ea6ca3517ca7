package com.telnotix;

public final class Manifest { 
    public static final class permission {
        /**
         * Permission name as a plain string; callers depend on this exact value.
         */
        public static final String JPUSH_MESSAGE="com.telnotix.shipper.permission.JPUSH_MESSAGE";
    }
}
