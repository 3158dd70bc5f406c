package net.alrolin.openvpn.util;

public class Constants {
    /**
     * Ends with a slash so bare file names like LOG and PID can be appended directly to form full
     * paths.
     */
    public static final String HOME = "/data/data/initux.dev.vpnguru.sslvpn/files/";
    public static final String EXECUTABLE = "ssl1";
    public static final String CONFIG = "config";
    public static final String LOG = "log";
    public static final String PID = "pid";

    /**
     * The output and pid lines are built from HOME, LOG and PID, so changing any of those moves
     * these paths too; the text ends with a newline so further settings can be appended.
     */
    public static final String DEF_CONFIG = ""
            + "# Do not change the following lines\n"
            + "log = overwrite\n"
            + "output = " + HOME + LOG + "\n"
            + "pid = " + HOME + PID + "\n"
            + "# Less verbosity, prevent log from getting too long\n"
            + "# Set debug = 7 if you want more verbosity.\n"
            + "debug = 4\n"
            + "\n"
            + "# Now add your configs\n"
            + "";
}
