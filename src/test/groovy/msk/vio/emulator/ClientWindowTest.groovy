/*
 * ClientWindow's settings, paths, send and receive, with the MQ stand-in on localhost.
 */
package msk.vio.emulator

import org.junit.Test

import static org.junit.Assert.*

class ClientWindowTest extends BrokerTest {

    // JUnit makes a new instance for each test, so each test gets its own empty answer directory.
    File outDir = File.createTempDir()

    ClientWindow window(String mqPort) {
        ClientWindow window = new ClientWindow()
        window.fields[MQProps.MQ_HOST].setText('localhost')
        window.fields[MQProps.MQ_PORT].setText(mqPort)
        window.fields[MQProps.MQ_OUT_DESTINATION].setText('MSK.IN')
        // usePath saves the paths at once, which is why the saved-settings test gets outDir back.
        window.usePath('outDir', outDir)
        return window
    }

    @Test
    void savedSettingsAndPathsComeBack() {
        // This port is only saved and never connected to.
        ClientWindow window = window('1515')
        window.fields[MQProps.documentNumberDesc].setText('42')
        window.noteArea.setText('заметка')
        window.save()
        // A fresh MQProps reads back what save wrote.
        MQProps props = new MQProps()
        assertEquals(['localhost', '1515', 'MSK.IN', '42', 'заметка', outDir],
                [props.host, props.port, props.outDest, props.documentNumber, props.lastNote, props.outDir])
    }

    @Test
    void sendsFileAndWritesReceivedText() {
        ClientWindow window = window(port as String)
        File xml = File.createTempFile('doc', '.xml')
        xml.setText('<doc>текст</doc>', 'UTF-8')
        window.usePath('xmlFile', xml)
        window.send()
        // The log line is the file name followed by the message ID.
        assertTrue(window.logArea.getText().startsWith("${xml.name}: ID:"))
        window.receive()
        // Exactly one answer file exists and holds the text that was sent.
        assertEquals(['<doc>текст</doc>'], outDir.listFiles()*.getText('UTF-8'))
    }

    @Test
    void missingFileIsReportedAndNothingSent() {
        ClientWindow window = window(port as String)
        // Cleared directly because an xmlFile saved by another test may have been loaded.
        window.props.xmlFile = null
        window.send()
        window.receive()
        assertTrue(window.logArea.getText().contains('не выбран'))
        // Nothing was sent, so receive finds nothing and writes no file.
        assertEquals(0, outDir.listFiles().length)
    }
}
