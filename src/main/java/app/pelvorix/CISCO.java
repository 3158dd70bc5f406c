package app.pelvorix;

public class CISCO {
    /** The package name that the manifest declares; MainActivity quits when it differs. */
    public static final String pkg = "initux.dev.vpnguru.sslvpn";
}
