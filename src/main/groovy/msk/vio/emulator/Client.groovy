/*
 * Launches the emulator's Swing window. A static initializer first tries to switch to the Nimbus
 * look and feel. main then starts ClientWindow only when the JVM's file encoding is UTF-8;
 * otherwise it prints how to run with that flag, starts a new java process with it, and returns.
 */
package msk.vio.emulator

import javax.swing.UIManager

class Client {

    // Switch to the Nimbus look and feel when it is installed
    static {
        try {
            String className = null
            for (UIManager.LookAndFeelInfo info: UIManager.getInstalledLookAndFeels()) {
                className = info.getClassName()
                // The loop keeps going after a match, and any exception is swallowed, so the
                // default look and feel stays if Nimbus is missing or fails.
                if (info.getClassName().contains("NimbusLookAndFeel")) {
                    UIManager.setLookAndFeel(className)
                }
            }
        } catch (Exception ignored) {
        }
    }

    static void main(String... args) throws IOException {
        // Lower-casing lets both "UTF-8" and "utf-8" pass.
        if (!"utf-8".equals(System.getProperty("file.encoding").toLowerCase())){
            System.err.println("ERROR: setup param -Dfile.encoding=utf-8")
            System.err.println("EXAMPLE: java -Dfile.encoding=utf-8 -jar vio-emulator-2.0-SNAPSHOT.jar")
            Runtime.getRuntime().exec("java -Dfile.encoding=utf-8 -jar vio-emulator-2.0-SNAPSHOT.jar")
            return
        }
        new ClientWindow().show()
    }
}
