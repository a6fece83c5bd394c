/*
 * Client.main's encoding check.
 */
package msk.vio.emulator

import org.junit.Test

import java.awt.Frame

import static org.junit.Assert.*

class ClientTest {

    @Test
    void asksForUtf8AndOpensNoWindow() {
        // The property and stderr are saved so the finally block can restore them for other tests.
        String encoding = System.getProperty('file.encoding')
        PrintStream err = System.err
        ByteArrayOutputStream out = new ByteArrayOutputStream()
        // The frame count before the call is compared at the end to show no window was opened.
        int frames = Frame.getFrames().length
        // A non-UTF-8 encoding is set to trigger the check.
        System.setProperty('file.encoding', 'ISO-8859-1')
        System.setErr(new PrintStream(out, true))
        try {
            // main has to return rather than end the JVM for the assertions to run.
            Client.main()
        } finally {
            System.setErr(err)
            System.setProperty('file.encoding', encoding)
        }
        assertTrue(out.toString().contains('ERROR: setup param -Dfile.encoding=utf-8\n'))
        assertTrue(out.toString().contains('EXAMPLE: java -Dfile.encoding=utf-8 -jar'))
        assertEquals(frames, Frame.getFrames().length)
    }
}
