package android.net.wifi;

/** @hide */
public class WifiClient {}
